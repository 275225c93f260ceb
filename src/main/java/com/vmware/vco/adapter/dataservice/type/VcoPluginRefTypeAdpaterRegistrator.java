/*
 * Registers a VcoPluginRefTypeAdapter for VcoPluginRefType under the vcoplugin scheme when init
 * runs, and removes it by class in destroy, so these two calls bound when such references can be
 * resolved.
 */
package com.vmware.vco.adapter.dataservice.type;

import com.vmware.vise.data.query.DataServiceExtensionRegistry;

public class VcoPluginRefTypeAdpaterRegistrator {

   private final DataServiceExtensionRegistry extensionRegistry;

   public VcoPluginRefTypeAdpaterRegistrator(DataServiceExtensionRegistry extensionRegistry) {
      this.extensionRegistry = extensionRegistry;
   }

   public void init() {
      extensionRegistry.registerObjectRefTypeAdapter(new VcoPluginRefTypeAdapter(), VcoPluginRefType.class,
            "vcoplugin");
   }

   public void destroy() {
      extensionRegistry.unregisterObjectRefTypeAdapter(VcoPluginRefType.class);
   }
}
