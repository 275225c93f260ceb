// Stand-in for the host SDK's SsoServiceException.
package com.vmware.vise.vim.security.sso.exception;

/**
 * Thrown when the SSO service cannot issue a token.
 */
@SuppressWarnings("serial")
public class SsoServiceException extends Exception {

   public SsoServiceException(String message) {
      super(message);
   }
}
