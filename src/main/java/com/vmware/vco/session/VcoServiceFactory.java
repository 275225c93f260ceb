package com.vmware.vco.session;

import com.vmware.vco.adapter.Configuration;
import com.vmware.vise.vim.commons.vcservice.VcService;

import java.util.List;
import java.util.Set;

import org.springframework.web.client.RestTemplate;

/**
 * Create/build corresponding server representation objects for the given SDK
 * objects
 * 
 * Takes care of mapping between vCenter and vCO server entries
 * <p>
 * For all {@link VcoService}s it will try to authenticate and get a SAML token.
 * Positive results will cause additional call to get the privileges for the
 * respective vCO
 * </p>
 * 
 * 
 */
public interface VcoServiceFactory {

   /*
    * Since some configurations may not be usable these methods may return fewer
    * services than the input!
    */
   List<VcoService> createVcoServices(VcService vSphereService);

   /**
    * The result may be shorter than the input, since unusable configurations can be dropped.
    */
   List<VcoService> createVcoServices(List<Configuration> input);

   RestTemplate getRestTemplate(Configuration configuration);

   /**
    * Returns services for the vCenter and can fill the two given lists with active and inactive
    * services.
    */
   List<VcoService> checkVcoServicesFor(VcService vcService, List<VcoService> activeServices,
         List<VcoService> inactiveServices);

   void checkConnectivityToVcoServices();

   /**
    * Signals a failed probe by throwing; there is no result value.
    */
   void probeConnectivity(Configuration configuration) throws Exception;

   /**
    * Tells whether every configuration in the set is connected or only one; the interface does not
    * say.
    */
   boolean areConnected(Set<Configuration> configurations);

   boolean isConnected(Configuration configuration);

}
