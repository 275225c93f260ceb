// Stand-in for the host SDK's SsoUtil.
package com.vmware.vise.vim.security.sso;

import com.vmware.vim.sso.client.TokenSpec;

public class SsoUtil {

   /**
    * Builds the spec of a token that lives the given number of seconds.
    */
   public static TokenSpec buildTokenSpec(long lifetimeSeconds, TokenSpec.DelegationSpec delegationSpec,
         boolean renewable) {
      return new TokenSpec(lifetimeSeconds, delegationSpec, renewable);
   }
}
