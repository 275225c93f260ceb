// Stand-in for the VC server binding's ServiceInstanceContent.
package com.vmware.vim.binding.vim;

import com.vmware.vim.binding.vmodl.ManagedObjectReference;

/**
 * References to the root folder and the extension manager of a VC server.
 */
public class ServiceInstanceContent {

   public ManagedObjectReference rootFolder;
   private final ManagedObjectReference extensionManager;

   public ServiceInstanceContent(ManagedObjectReference rootFolder, ManagedObjectReference extensionManager) {
      this.rootFolder = rootFolder;
      this.extensionManager = extensionManager;
   }

   public ManagedObjectReference getExtensionManager() {
      return extensionManager;
   }
}
