// Stand-in for the host SDK's PluginPackageInfo.
package com.vmware.vise.extensionfw;

import com.vmware.vise.util.IdVersionPair;

/**
 * A plug-in package, named by its id and version.
 */
public class PluginPackageInfo {

   private final IdVersionPair packageRef;

   public PluginPackageInfo(IdVersionPair packageRef) {
      this.packageRef = packageRef;
   }

   public IdVersionPair getPackageRef() {
      return packageRef;
   }
}
