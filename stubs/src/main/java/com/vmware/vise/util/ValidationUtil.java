// Stand-in for the host SDK (the web client host's data service): only what the plug-in uses.
package com.vmware.vise.util;

public class ValidationUtil {

   /**
    * Throws IllegalArgumentException when the array or any of its elements is null.
    */
   public static void paramsNotNull(Object... params) {
      if (params == null) {
         throw new IllegalArgumentException("Parameters must not be null");
      }
      for (int i = 0; i < params.length; i++) {
         if (params[i] == null) {
            throw new IllegalArgumentException("Parameter " + i + " must not be null");
         }
      }
   }
}
