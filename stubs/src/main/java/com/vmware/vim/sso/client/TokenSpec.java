// Stand-in for the SSO client's TokenSpec.
package com.vmware.vim.sso.client;

/**
 * What a requested token should be: its lifetime, its delegation and whether it is renewable.
 */
public class TokenSpec {

   private final long tokenLifetime;
   private final DelegationSpec delegationSpec;
   private final boolean renewable;

   public TokenSpec(long tokenLifetime, DelegationSpec delegationSpec, boolean renewable) {
      this.tokenLifetime = tokenLifetime;
      this.delegationSpec = delegationSpec;
      this.renewable = renewable;
   }

   /**
    * The lifetime in seconds.
    */
   public long getTokenLifetime() {
      return tokenLifetime;
   }

   public DelegationSpec getDelegationSpec() {
      return delegationSpec;
   }

   public boolean isRenewable() {
      return renewable;
   }

   /**
    * Whether the token may be delegated, and to whom (null: to no one in particular).
    */
   public static class DelegationSpec {

      private final boolean delegable;
      private final String delegateTo;

      public DelegationSpec(boolean delegable, String delegateTo) {
         this.delegable = delegable;
         this.delegateTo = delegateTo;
      }

      public boolean isDelegable() {
         return delegable;
      }

      public String getDelegateTo() {
         return delegateTo;
      }
   }
}
