// Stand-in for the host SDK (the web client host's data service): only what the plug-in uses.
package com.vmware.vise.util;

public class StringUtil {

   public static boolean isNullOrEmpty(String s) {
      return s == null || s.isEmpty();
   }
}
