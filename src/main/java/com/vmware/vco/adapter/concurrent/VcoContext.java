package com.vmware.vco.adapter.concurrent;

import com.vmware.vco.session.VcoService;
import com.vmware.vim.sso.client.SamlToken;

/**
 * Holds context for VCO services and data retrieving operations.
 *
 */
public abstract class VcoContext {

   /**
    * Every holder is a ThreadLocal, so values installed here are seen only by the thread that
    * installed them; pooled worker threads keep them until cleanup runs.
    */
   private static final ThreadLocal<SamlToken> hokSamlTokeHolder = new ThreadLocal<>();

   private static final ThreadLocal<VcoService> vcoServiceHolder = new ThreadLocal<>();

   private static final ThreadLocal<Boolean> skipAuthentication = new ThreadLocal<>();

   public static void install(SamlToken hokToken) {
      hokSamlTokeHolder.set(hokToken);
   }

   public static void install(SamlToken hokToken, VcoService vcoService) {
      hokSamlTokeHolder.set(hokToken);
      vcoServiceHolder.set(vcoService);
   }

   public static SamlToken getHokToken() {
      return hokSamlTokeHolder.get();
   }

   public static VcoService getVcoService() {
      return vcoServiceHolder.get();
   }

   /**
    * Resets all three holders together, including the skip flag, so a reused thread starts its
    * next task with authentication required.
    */
   public static void cleanup() {
      hokSamlTokeHolder.set(null);
      vcoServiceHolder.set(null);
      skipAuthentication.set(null);
   }

   /**
    * Sets flag for skipping authentication for the operation in the current thread. <p>
    *
    * WARNING!!! Don't use this method if you don't know what you are doing!!!<br>
    * USE IT IF AND ONLY IF:<br>
    * 1) the next operation is well thought-out to be non-critical and over a non-critical data!!!<br>
    * 2) you are sure the above condition is satisfied!!!<br>
    *
    */
   public static void skipAuthentication() {
      skipAuthentication.set(Boolean.TRUE);
   }

   public static boolean needAuthentication() {
      // Only an explicit TRUE skips authentication; a missing (null) flag means authentication is
      // needed.
      return Boolean.TRUE != skipAuthentication.get();
   }

}
