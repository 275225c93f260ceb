// Stand-in for the host SDK's SsoService: issues, delegates and ages tokens without an SSO server.
package com.vmware.vise.vim.security.sso;

import com.vmware.vim.sso.client.SamlToken;
import com.vmware.vim.sso.client.TokenSpec;
import com.vmware.vim.sso.client.exception.InvalidTokenException;
import com.vmware.vise.vim.security.sso.exception.SsoServiceException;

import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;

/**
 * Issues SamlTokenImpl tokens. The holder-of-key private key is an RSA key generated once per
 * instance.
 */
public class SsoService {

   private final PrivateKey hokPrivateKey;

   public SsoService() {
      try {
         KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
         generator.initialize(2048);
         hokPrivateKey = generator.generateKeyPair().getPrivate();
      } catch (NoSuchAlgorithmException e) {
         throw new IllegalStateException(e);
      }
   }

   /**
    * Host side: issues a token for the user, valid for the given number of seconds.
    */
   public SamlToken issueToken(String user, long lifetimeSeconds) {
      return new SamlTokenImpl(user, null, System.currentTimeMillis() + 1000L * lifetimeSeconds);
   }

   public PrivateKey getHokPrivateKey() {
      return hokPrivateKey;
   }

   /**
    * Returns true when the token has expired.
    */
   public boolean checkTokenLifetime(SamlToken token) throws InvalidTokenException {
      if ( !(token instanceof SamlTokenImpl)) {
         throw new InvalidTokenException("Not a token of this SSO service: " + token);
      }
      return System.currentTimeMillis() >= ((SamlTokenImpl) token).getExpirationTime();
   }

   /**
    * Issues a new token for the subject of the given one, delegated to the spec's user (if any)
    * and living the spec's lifetime. The given token must be valid.
    */
   public SamlToken acquireTokenByToken(SamlToken token, TokenSpec spec) throws SsoServiceException {
      if ( !(token instanceof SamlTokenImpl)) {
         throw new SsoServiceException("Not a token of this SSO service: " + token);
      }
      SamlTokenImpl source = (SamlTokenImpl) token;
      if (System.currentTimeMillis() >= source.getExpirationTime()) {
         throw new SsoServiceException("Token expired: " + token);
      }
      String delegateTo = spec.getDelegationSpec() == null ? null : spec.getDelegationSpec().getDelegateTo();
      // The spec's renewable flag is ignored and the new token is not signed, unlike tokens from
      // an SSO server.
      return new SamlTokenImpl(source.getSubject(), delegateTo,
            System.currentTimeMillis() + 1000L * spec.getTokenLifetime());
   }
}
