// Stand-in for the SSO client's SamlToken.
package com.vmware.vim.sso.client;

/**
 * A SAML token issued by the SSO server.
 */
public interface SamlToken {

   /**
    * The token's text form, as sent in request headers.
    */
   String getValue();
}
