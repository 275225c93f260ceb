// Stand-in for the host SDK's VcService: one VC server of the session, built from the host's settings.
package com.vmware.vise.vim.commons.vcservice;

import com.vmware.vim.binding.vim.Extension;
import com.vmware.vim.binding.vim.ExtensionManager;
import com.vmware.vim.binding.vim.ServiceInstance;
import com.vmware.vim.binding.vim.ServiceInstanceContent;
import com.vmware.vim.binding.vmodl.ManagedObjectReference;

/**
 * A VC server: its guid (instance UUID), its URL, a root folder ("Folder" "group-d1") and an
 * extension manager ("ExtensionManager" "ExtensionManager") holding the given extensions.
 */
public class VcService {

   private final String serviceGuid;
   private final String serviceUrl;
   private final ServiceInstance serviceInstance;
   private final ExtensionManager extensionManager;

   public VcService(String serviceGuid, String serviceUrl, Extension... extensions) {
      this.serviceGuid = serviceGuid;
      this.serviceUrl = serviceUrl;
      this.serviceInstance = new ServiceInstance(new ServiceInstanceContent(
            new ManagedObjectReference("Folder", "group-d1", serviceGuid),
            new ManagedObjectReference("ExtensionManager", "ExtensionManager", serviceGuid)));
      this.extensionManager = new ExtensionManager(extensions);
   }

   public String getServiceGuid() {
      return serviceGuid;
   }

   public String getServiceUrl() {
      return serviceUrl;
   }

   public ServiceInstance getServiceInstance() {
      return serviceInstance;
   }

   public ServiceInstanceContent getServiceInstanceContent() {
      return serviceInstance.getContent();
   }

   /**
    * The managed object that getServiceInstanceContent().getExtensionManager() names.
    */
   public ExtensionManager getExtensionManager() {
      return extensionManager;
   }
}
