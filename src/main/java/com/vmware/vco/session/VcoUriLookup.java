package com.vmware.vco.session;

import com.vmware.vco.adapter.Configuration;
import com.vmware.vise.vim.commons.vcservice.VcService;

import java.util.List;

/**
 * Provides service URIs or info sufficient to build service URIs, given a
 * vCenter identifier
 * 
 * 
 */
public interface VcoUriLookup {

   /**
    * @param vcService
    *           Type vCenter for which to look for vco servers, if any.
    */
   List<Configuration> getVcoServiceConfigurations(VcService vcService) throws IllegalArgumentException;

}
