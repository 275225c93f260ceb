// Stand-in for the host SDK's ExtensionService: keeps the extension objects' XML in memory.
package com.vmware.vise.extensionfw;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the last XML document given for each extension object id.
 */
public class ExtensionService {

   private final Map<String, String> extensionObjects = new ConcurrentHashMap<String, String>();

   /**
    * Calls the supplier and stores its XML under the id; its exception is passed on.
    */
   public void updateExtensionObject(String extensionObjectId, Callable<String> xmlSupplier) throws Exception {
      extensionObjects.put(extensionObjectId, xmlSupplier.call());
   }

   /**
    * Returns the last XML stored for the id, or null.
    */
   public String getExtensionObjectXml(String extensionObjectId) {
      return extensionObjects.get(extensionObjectId);
   }
}
