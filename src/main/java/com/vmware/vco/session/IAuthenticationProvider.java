package com.vmware.vco.session;

import com.vmware.vim.sso.client.SamlToken;

import java.security.PrivateKey;

/**
 * Interface that provides a method for obtaining authentication
 * data necessary to perform SAML token authentication on HTTP requests.
 */

public interface IAuthenticationProvider {
	/**
	 * Get the SAML token ({@link SamlToken}) used for authentication.
	 * @return SAML token ({@link SamlToken}).
	 */
	public SamlToken getToken();
	/**
	 * Get the Private key for signing requests.
	 * @return Key pair.
	 */
	public PrivateKey getKeyPair();
	
	/**
	 * Get a delegated SAML token for the given host.
	 * @param host Host name.
	 * @return Delegated SAML token.
	 */
	public SamlToken getDelegatedToken(String host);
}
