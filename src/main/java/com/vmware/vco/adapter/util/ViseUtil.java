/*
 * Reaches vCenter services from the vSphere client session: it gathers every VcService from the
 * startup linked groups, and it looks up a registered extension by key through a service's
 * ExtensionManager.
 */
package com.vmware.vco.adapter.util;

import com.vmware.vim.binding.vim.Extension;
import com.vmware.vim.binding.vim.ExtensionManager;
import com.vmware.vim.binding.vmodl.ManagedObjectReference;
import com.vmware.vise.vim.commons.ManagedObjectUtil;
import com.vmware.vise.vim.commons.VimSessionUtil;
import com.vmware.vise.vim.commons.vcservice.LinkedVcGroup;
import com.vmware.vise.vim.commons.vcservice.VcService;

import java.util.ArrayList;
import java.util.Collection;

public class ViseUtil {

	public static Collection<VcService> getVcServices() {
		Collection<VcService> result = new ArrayList<VcService>();
		// Services from all startup linked groups are flattened into one list, and a service
		// listed in two groups appears twice.
		LinkedVcGroup[] linkedVcGroups = VimSessionUtil.getLinkedVcGroupRegistry().getUtils().getStartupLinkedVcGroups();
		for (LinkedVcGroup linkedVcGroup : linkedVcGroups) {
			result.addAll(linkedVcGroup.getVcServices());
		}
		return result;
	}

	public static Extension findExtension(VcService vcService, String extKey) {
		ManagedObjectReference extensionManagerRef = vcService.getServiceInstanceContent().getExtensionManager();
		try {
			ExtensionManager extensionManager = (ExtensionManager) ManagedObjectUtil.getManagedObject(extensionManagerRef);
			return extensionManager.findExtension(extKey);
		} catch (Exception e) {
			return null;
		}
	}
}
