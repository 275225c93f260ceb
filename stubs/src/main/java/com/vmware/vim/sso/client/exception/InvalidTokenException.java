// Stand-in for the SSO client's InvalidTokenException.
package com.vmware.vim.sso.client.exception;

/**
 * Thrown for a token that was not issued by the SSO service.
 */
@SuppressWarnings("serial")
public class InvalidTokenException extends Exception {

   public InvalidTokenException(String message) {
      super(message);
   }
}
