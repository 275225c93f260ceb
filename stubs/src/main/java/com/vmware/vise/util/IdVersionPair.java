// Stand-in for the host SDK (the web client host's data service): only what the plug-in uses.
package com.vmware.vise.util;

/**
 * Identifies a plug-in package.
 */
public class IdVersionPair {

   public String id;

   public String getId() {
      return id;
   }
}
