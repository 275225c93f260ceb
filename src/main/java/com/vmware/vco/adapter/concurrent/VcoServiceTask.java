/*
 * Wraps one per-server call so the subclass's doCall runs with this task's token and service
 * installed in VcoContext's thread-locals on whichever thread executes it, then clears them in
 * finally so a pooled thread keeps no state.
 */
package com.vmware.vco.adapter.concurrent;

import com.vmware.vco.session.VcoService;
import com.vmware.vim.sso.client.SamlToken;
import com.vmware.vise.vim.commons.VimSessionUtil;

import java.util.concurrent.Callable;

/**
 * Abstract implementation for VCO tasks.
 *
 */
public abstract class VcoServiceTask<V> implements Callable<V> {

   private final VcoService vcoService;

   private final SamlToken hokToken;

   public VcoServiceTask() {
      this(null);
   }

   public VcoServiceTask(SamlToken hokToken) {
      this(hokToken, null);
   }

   public VcoServiceTask(SamlToken hokToken, VcoService vcoService) {
      this.vcoService = vcoService;
      // A null token is resolved here, on the constructing thread, not on the thread that later
      // runs call.
      this.hokToken = hokToken != null ? hokToken : VimSessionUtil.getSsoToken();
   }

   @Override
   public final V call() throws Exception {
      try {
         VcoContext.install(hokToken, vcoService);
         return doCall(vcoService);
      } finally {
         VcoContext.cleanup();
      }
   }

   protected abstract V doCall(VcoService vcoService) throws Exception;

}
