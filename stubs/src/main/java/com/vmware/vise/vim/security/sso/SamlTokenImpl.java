// Stand-in for the SSO server's tokens: the SamlToken the stand-in SsoService issues.
package com.vmware.vise.vim.security.sso;

import com.vmware.vim.sso.client.SamlToken;

import java.util.UUID;

/**
 * A token for a user (the subject), possibly delegated to another user, valid until its
 * expiration time.
 */
public class SamlTokenImpl implements SamlToken {

   private final String id = UUID.randomUUID().toString();
   private final String subject;
   private final String delegateTo;
   private final long expirationTime;

   SamlTokenImpl(String subject, String delegateTo, long expirationTime) {
      this.subject = subject;
      this.delegateTo = delegateTo;
      this.expirationTime = expirationTime;
   }

   public String getSubject() {
      return subject;
   }

   /**
    * The user the token is delegated to, or null.
    */
   public String getDelegateTo() {
      return delegateTo;
   }

   /**
    * In milliseconds since the epoch.
    */
   public long getExpirationTime() {
      return expirationTime;
   }

   /**
    * For example "id=1b4e...;subject=admin;delegateTo=vco-solution;expires=1700000000000"; an
    * empty delegateTo means none.
    */
   @Override
   public String getValue() {
      // Key=value text, where a real SAML token's value is its XML assertion.
      return "id=" + id + ";subject=" + subject + ";delegateTo=" + (delegateTo == null ? "" : delegateTo)
            + ";expires=" + expirationTime;
   }

   @Override
   public String toString() {
      return getValue();
   }
}
