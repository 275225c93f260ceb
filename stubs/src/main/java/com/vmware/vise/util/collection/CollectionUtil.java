// Stand-in for the host SDK (the web client host's data service): only what the plug-in uses.
package com.vmware.vise.util.collection;

import java.util.Collection;

public class CollectionUtil {

   public static boolean isNullOrEmpty(Collection<?> c) {
      return c == null || c.isEmpty();
   }
}
