// Stand-in for the host SDK's LinkedVcGroup.
package com.vmware.vise.vim.commons.vcservice;

import java.util.Collection;

/**
 * A group of linked VC servers.
 */
public class LinkedVcGroup {

   private final Collection<VcService> vcServices;

   public LinkedVcGroup(Collection<VcService> vcServices) {
      this.vcServices = vcServices;
   }

   public Collection<VcService> getVcServices() {
      return vcServices;
   }
}
