// Stand-in for the host SDK's PluginPackageEvent.
package com.vmware.vise.extensionfw;

/**
 * An event about plug-in packages, e.g. of type "pluginPackageDeployed".
 */
public class PluginPackageEvent {

   private final String type;
   private final PluginPackageInfo[] pluginPackageInfos;

   public PluginPackageEvent(String type, PluginPackageInfo... pluginPackageInfos) {
      this.type = type;
      this.pluginPackageInfos = pluginPackageInfos;
   }

   public String getType() {
      return type;
   }

   public PluginPackageInfo[] getPluginPackageInfos() {
      return pluginPackageInfos;
   }
}
