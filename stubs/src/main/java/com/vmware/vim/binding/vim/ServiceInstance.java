// Stand-in for the VC server binding's ServiceInstance managed object.
package com.vmware.vim.binding.vim;

/**
 * The service instance of a VC server; gives its content.
 */
public class ServiceInstance {

   private final ServiceInstanceContent content;

   public ServiceInstance(ServiceInstanceContent content) {
      this.content = content;
   }

   public ServiceInstanceContent getContent() {
      return content;
   }
}
