/*
 * Holds, as public fields with no behaviour, a vCenter server reference and name, a boolean fixed
 * flag, a list of vCO server references and one default vCO server reference.
 */
package com.vmware.vco.ui.administration;

import com.vmware.vco.adapter.dataservice.type.VcoRefType;
import com.vmware.vim.binding.vmodl.ManagedObjectReference;
import com.vmware.vise.core.model.data;

import java.util.List;

@data
public class VcToVcoConnectionConfiguration {

   public ManagedObjectReference vCenterServer;

   public String vCenterName;

   public boolean fixed;

   public List<VcoRefType> vcoServers;

   public VcoRefType defaultVcoServer;

}
