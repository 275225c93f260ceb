package com.vmware.vco.session;

import com.vmware.vim.sso.client.SamlToken;
import com.vmware.vise.vim.commons.vcservice.VcService;
import com.vmware.vise.vim.security.sso.exception.SsoServiceException;

import java.util.List;

/**
 * Get corresponding vCO servers, extracting most valuable info
 */
public interface VcoSessionFactory {

   /**
    * Get default for VC (if one is registered in vSphere as bundled with vCAC)
    * or the first of the above services
    */
   VcoService getDefaultVcoService(String vcGuid);

   /**
    * Gives no result when no known service has the guid; whether that is null or an error is not
    * defined here.
    */
   VcoService getVcoServiceByVcoGuid(String vcoGuid);

   /**
    * @return registered vCO servers.
    */
   List<VcoService> getVcoServices();

   /**
    * One default service per known vCenter.
    */
   List<VcoService> getDefaultVcoServices();

   /**
    * Get a list of services that can be consumed by the given vCenter. There
    * could be numerous. The services associated with a vCenter connection show
    * up under its corresponding branch in the VC folder tree
    * <p>
    * This method may return empty list in case the vCenter is unreachable or
    * something else unexpected happened trying to get vCenter's vCO services or
    * connect to the aforementioned
    * </p>
    * 
    * @param vcService
    */
   List<VcoService> getVcoServicesForVc(VcService vcService);

   /**
    * To be used for the special-purpose rest call to a particular vCO server
    * that issues "general" privileges for vCO
    */
   SamlToken getSamlToken() throws SsoServiceException;

   /**
    * Token for one server, looked up either by its host or by its service object.
    */
   SamlToken getDelegatedToken(String host);

   SamlToken getDelegatedToken(VcoService vcoService);

   /**
    * Called when the user session ends to release every service held for it.
    */
   void cleanupServices();

   /**
    * Makes one server the default of a vCenter: by its guid or, when manual, by its address.
    */
   void applyVcoServiceConfiguration(String vcGuid, String vcoGuidOrAddress, boolean manual);

   /**
    * Failure is reported by the thrown exception.
    */
   void probeConnectivity(String vcoAddressToProbe) throws Exception;

   /**
    * Retrieve a system properties that can configure the delay for the
    * extensionObjectUpdater.updateContextActions(actions); can be used to
    * adjust different load times of the web client for various networks
    * 
    * @return delay in seconds
    */
   int getWebClientLoadTimeInSeconds();

}
