/*
 * Registers a VcoRefTypeAdapter for VcoRefType under the vco scheme in init and unregisters it by
 * class in destroy, so init must run before vco references are resolved.
 */
package com.vmware.vco.adapter.dataservice.type;

import com.vmware.vise.data.query.DataServiceExtensionRegistry;

public class VcoRefTypeAdpaterRegistrator {

   private final DataServiceExtensionRegistry extensionRegistry;

   public VcoRefTypeAdpaterRegistrator(DataServiceExtensionRegistry extensionRegistry) {
      this.extensionRegistry = extensionRegistry;
   }

   public void init() {
      extensionRegistry.registerObjectRefTypeAdapter(new VcoRefTypeAdapter(), VcoRefType.class,
            "vco");
   }

   public void destroy() {
      extensionRegistry.unregisterObjectRefTypeAdapter(VcoRefType.class);
   }
}
