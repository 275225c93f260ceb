/*
 * Supplies SSO credentials for server calls: the holder-of-key private key comes from the SSO
 * service, and the SAML tokens come from the session factory.
 */
package com.vmware.vco.session.impl;

import com.vmware.vco.session.IAuthenticationProvider;
import com.vmware.vco.session.VcoSessionFactory;
import com.vmware.vim.sso.client.SamlToken;
import com.vmware.vise.vim.security.sso.SsoService;
import com.vmware.vise.vim.security.sso.exception.SsoServiceException;

import java.security.PrivateKey;

public class DefaultAuthenticationProvider implements IAuthenticationProvider {
   
   private SsoService ssoService;
   private VcoSessionFactory sessionFactory;

   public DefaultAuthenticationProvider(SsoService ssoService, VcoSessionFactory sessionFactory) {
      this.ssoService = ssoService;
      this.sessionFactory = sessionFactory;
   }

   @Override
   public PrivateKey getKeyPair() {
      return ssoService.getHokPrivateKey();
   }

   /**
    * An SsoServiceException is swallowed and reported as null, so callers must treat a null token
    * as no token being available.
    */
   @Override
   public SamlToken getToken() {
      try {
         return sessionFactory.getSamlToken();
      } catch (SsoServiceException e) {
         return null;
      }
   }

   /**
    * The host is passed through unchanged, and any failure comes from the session factory.
    */
   @Override
   public SamlToken getDelegatedToken(String host) {
      return sessionFactory.getDelegatedToken(host);
   }

}
