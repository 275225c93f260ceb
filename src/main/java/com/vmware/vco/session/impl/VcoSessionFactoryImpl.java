/*
 * Resolves the vCO services that belong to each vCenter server and issues SAML tokens for them,
 * working on the session returned by VcoSession.get(). Every public lookup goes through
 * lookupVcoSession. On the first access for a vCenter GUID it creates and registers services. On
 * later accesses it re-checks them when the session cache has aged past cacheLifetimeMilliseconds
 * or when shouldRefresh sees a change in connectivity. lastKnownVcConfigurations holds the
 * configurations from the last re-check for each vCenter and is shared by all calls on this
 * instance. Delegated tokens are kept on each VcoService and are requested from SSO again only
 * when the kept one fails the lifetime check. applyVcoServiceConfiguration persists a chosen
 * default vCO and then updates the session.
 */
package com.vmware.vco.session.impl;

import com.vmware.vco.adapter.Configuration;
import com.vmware.vco.adapter.concurrent.VcoContext;
import com.vmware.vco.adapter.dataservice.WorkflowRunInfoProcessor;
import com.vmware.vco.adapter.util.CacheUtil;
import com.vmware.vco.adapter.util.ViseUtil;
import com.vmware.vco.persistence.VcoPersistenceProvider;
import com.vmware.vco.session.VcoService;
import com.vmware.vco.session.VcoServiceFactory;
import com.vmware.vco.session.VcoSession;
import com.vmware.vco.session.VcoSessionFactory;
import com.vmware.vim.sso.client.SamlToken;
import com.vmware.vim.sso.client.TokenSpec;
import com.vmware.vim.sso.client.exception.InvalidTokenException;
import com.vmware.vise.util.PropertyUtil;
import com.vmware.vise.util.client.configuration.ConfigurationService;
import com.vmware.vise.vim.commons.VimSessionUtil;
import com.vmware.vise.vim.commons.vcservice.VcService;
import com.vmware.vise.vim.security.sso.SsoService;
import com.vmware.vise.vim.security.sso.SsoUtil;
import com.vmware.vise.vim.security.sso.exception.SsoServiceException;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VcoSessionFactoryImpl implements VcoSessionFactory {

   private static final Logger LOG = LoggerFactory.getLogger(WorkflowRunInfoProcessor.class);

   private final SsoService ssoService;
   private final VcoServiceFactory vcoServiceFactory;
   private final VcoPersistenceProvider vcoPersistenceProvider;
   private final ConfigurationService configurationService;
   /**
    * Lifetime in milliseconds, derived once in the constructor by multiplying the CacheUtil value
    * by 1000, so a value of 30 becomes 30000; it is passed to isCacheDirty on every lookup.
    */
   private long cacheLifetimeMilliseconds;

   /**
    * Written only by updateLastKnownVcConfigurations and read by shouldRefresh; entries are
    * replaced on each non-empty re-check and are never removed here.
    */
   private Map<String, Set<Configuration>> lastKnownVcConfigurations = 
         new ConcurrentHashMap<String, Set<Configuration>>();

   public VcoSessionFactoryImpl(SsoService ssoService, VcoServiceFactory vcoServiceFactory,
         VcoPersistenceProvider vcoPersistenceProvider,
         ConfigurationService configurationService) {
      this.ssoService = ssoService;
      this.vcoServiceFactory = vcoServiceFactory;
      this.vcoPersistenceProvider = vcoPersistenceProvider;
      this.configurationService = configurationService;
      this.cacheLifetimeMilliseconds = 1000L * CacheUtil.getCacheLifetime(configurationService); 
   }

   @Override
   public int getWebClientLoadTimeInSeconds() {
      // 5 is used both when there is no configuration service and as the default handed to
      // PropertyUtil for the property.
      return configurationService != null ? PropertyUtil.getIntProperty(configurationService, "webClient.loadTime", 5)
            : 5;
   }

   @Override
   public VcoService getDefaultVcoService(String vcServerGuid) {
      VcService vcService = VimSessionUtil.getService(vcServerGuid);
      return getDefaultVcoService(vcService);
   }

   @Override
   public VcoService getVcoServiceByVcoGuid(String vcoServiceGuid) {
      // Any exception from the session lookup is rethrown unchecked, so callers see a
      // RuntimeException whose cause is the original.
      try {
         VcoSession vcoSession = VcoSession.get();
         return vcoSession.getVcoServiceByVcoGuid(vcoServiceGuid);
      }
      catch (Exception e) {
         throw new RuntimeException(e);
      }
   }

   @Override
   public List<VcoService> getVcoServices() {
      // Gathers the services of every vCenter, so a vCO registered with several vCenters appears
      // once per vCenter until the host filter below collapses them.
      List<VcoService> vcoServices = new ArrayList<VcoService>();
      for (VcService vcService : ViseUtil.getVcServices()) {
         vcoServices.addAll(getVcoServicesForVc(vcService));
      }
      return filterDuplicateVcoServicesByHost(vcoServices);
   }

   private List<VcoService> filterDuplicateVcoServicesByHost(List<VcoService> vcoServices) {
      Map<URI, VcoService> resultServices = new HashMap<URI, VcoService>();
      for (VcoService service : vcoServices) {
         if (!resultServices.containsKey(service.getConfiguration().getVcoServiceUri())) {
            resultServices.put(service.getConfiguration().getVcoServiceUri(), service);
         }
      }
      return new ArrayList<VcoService>(resultServices.values());
   }

   @Override
   public List<VcoService> getDefaultVcoServices() {
      List<VcoService> vcoServices = new ArrayList<VcoService>();
      for (VcService vcService : ViseUtil.getVcServices()) {
         VcoService defaultVcoService = getDefaultVcoService(vcService);
         // A vCenter without a default vCO contributes nothing, so the list may be shorter than
         // the vCenter list or empty.
         if (defaultVcoService != null) {
            vcoServices.add(defaultVcoService);
         }
      }

      return filterDuplicateVcoServicesByHost(vcoServices);
   }

   @Override
   public SamlToken getSamlToken() {
      // A HoK token placed in VcoContext takes precedence over the SSO token of the vSphere
      // session.
      SamlToken hokToken = VcoContext.getHokToken();
      if (hokToken != null) {
         return hokToken;
      }
      return VimSessionUtil.getSsoToken();
   }

   @Override
   public SamlToken getDelegatedToken(String host) {
      if (LOG.isInfoEnabled())
         LOG.info("Delegated token requested for vCO host: " + host);
      // A service already bound in VcoContext wins over the host argument; only without it is the
      // host looked up in the session, and a null result makes the overload return null.
      VcoService vcoService = VcoContext.getVcoService();
      if (vcoService == null) {
         VcoSession vcoSession = VcoSession.get();
         vcoService = vcoSession.getVcoServiceByHost(host);
      }
      return getDelegatedToken(vcoService);
   }

   @Override
   public SamlToken getDelegatedToken(VcoService vcoService) {
      if (vcoService == null) {
         return null;
      }

      // Fetched up front because it is the input for a fresh request if the cached delegated token
      // is unusable.
      SamlToken hokToken = getSamlToken();

      SamlToken delegatedToken = vcoService.getDelegatedToken();

      boolean isTokenValid = false;
      try {
         // The cached token is kept only when it exists and checkTokenLifetime returns false; an
         // InvalidTokenException leaves the flag false.
         isTokenValid = delegatedToken != null && !ssoService.checkTokenLifetime(delegatedToken);
      }
      catch (InvalidTokenException e) {
         if (LOG.isDebugEnabled())
            LOG.debug("Request new delegated token.", e);
      }
      finally {
         // Because this is in finally, a new token is also requested after the
         // InvalidTokenException path.
         if (!isTokenValid) {
            delegatedToken = requestDelegatedToken(hokToken, vcoService.getSolutionUser());
         }
      }

      // Stored even when null, so a failed request clears the cached token and the next call tries
      // again.
      vcoService.setDelegatedToken(delegatedToken);
      return delegatedToken;
   }

   /**
    * Requests the token in two steps: first a delegatable token from the user's HoK token, then
    * one delegated to the solution user. A null solution user yields null. SSO failures are logged
    * only at debug level and leave the corresponding token null.
    */
   private SamlToken requestDelegatedToken(SamlToken hokToken, String solutionUser) {
      if (solutionUser == null) {
         return null;
      }

      // 1. Renew HoK token for user
      TokenSpec delegatableTokenSpec = SsoUtil.buildTokenSpec(
            1000L,
            new TokenSpec.DelegationSpec(true, null), /* Delegatable */
            true);

      SamlToken delegatableToken = null;
      try {
         delegatableToken = ssoService.acquireTokenByToken(hokToken, delegatableTokenSpec);
      }
      catch (SsoServiceException e) {
         if (LOG.isDebugEnabled())
            LOG.debug("Failed to renew the user's HoK token.", e);
      }
      // -- 1.

      // 2. Request delegated token for the solution user
      // Construct the token specification for the requested token
      TokenSpec tokenSpec = SsoUtil.buildTokenSpec(
            TimeUnit.DAYS.toSeconds(90),
            new TokenSpec.DelegationSpec(true, solutionUser),
            true);

      // The requested lifetime is 90 days, that is 7,776,000 seconds. If this request fails, null
      // is returned rather than an exception.
      SamlToken result = null;
      try {
         // Request a new user token
         result = ssoService.acquireTokenByToken(delegatableToken, tokenSpec);
      }
      catch (SsoServiceException e) {
         if (LOG.isDebugEnabled())
            LOG.debug("Failed to request delegated token.", e);
      }
      // -- 2.
      return result;
   }

   private VcoService getDefaultVcoService(VcService vcService) {
      // lookupVcoSession runs first so the services for this vCenter are loaded or refreshed
      // before the default is read by the vCenter's GUID.
      VcoSession vcoSession = lookupVcoSession(vcService);
      return vcoSession.getVcoServiceByVcGuid(vcService.getServiceGuid());
   }

   @Override
   public List<VcoService> getVcoServicesForVc(VcService vcService) {
      VcoSession vcoSession = lookupVcoSession(vcService);
      return vcoSession.getVcoServicesByVcGuid(vcService.getServiceGuid());
   }

   /**
    * Synchronized on this factory, so two threads cannot both create or refresh services for the
    * same vCenter at once. Creation does not record last known configurations, so the next lookup
    * finds no entry, shouldRefresh returns true, and a re-check follows.
    */
   private synchronized VcoSession lookupVcoSession(VcService vcService) {
      VcoSession vcoSession = VcoSession.get();
      String vcGuid = vcService.getServiceGuid();
      List<VcoService> vcoServices = vcoSession.getVcoServicesByVcGuid(vcGuid);
      if (vcoServices == null) {
         vcoServices = vcoServiceFactory.createVcoServices(vcService);
         vcoSession.registerVcoServicesFor(vcGuid, vcoServices);
      } else {
         // Through short-circuit evaluation, shouldRefresh and its connectivity checks run only
         // when the session cache is not yet dirty.
         boolean dirty = vcoSession.isCacheDirty(vcGuid, cacheLifetimeMilliseconds);
         if (dirty || shouldRefresh(vcGuid, vcoServices)) {
            List<VcoService> inactiveVcoServices = vcoSession.getInactiveVcoServices(vcGuid);
            // The factory receives both the active and inactive services; its result replaces the
            // session's list and becomes the new last known set.
            List<VcoService> checked = vcoServiceFactory.checkVcoServicesFor(
                  vcService, vcoServices, inactiveVcoServices);
            vcoSession.updateVcoServicesFor(vcGuid, checked);
            updateLastKnownVcConfigurations(vcGuid, checked);
         }
      }
      return vcoSession;
   }

   /**
    * In order to decide whether we should refresh the list of active vCO servers registered with VC, checks the
    * following conditions - if the session is never initialized before if any of the vCO session is no longer active if
    * any other configuration becomes active
    */
   private boolean shouldRefresh(String vcGuid, Collection<VcoService> vcoServices) {
      // Example: last known {A, B} and current [A] gives inactive {B}; if the factory reports B
      // connected, a refresh is due even though A is still fine.
      Set<Configuration> lastKnownConfigurations = lastKnownVcConfigurations.get(vcGuid);
      if (lastKnownConfigurations == null || lastKnownConfigurations.isEmpty()) {
         return true;
      } else if (vcoServices.isEmpty()) {
         return vcoServiceFactory.areConnected(lastKnownConfigurations);
      } else {
         Set<Configuration> inactiveConfigurations = new HashSet<Configuration>(lastKnownConfigurations);
         for (VcoService service : vcoServices) {
            inactiveConfigurations.remove(service.getConfiguration());
         }
         if (vcoServiceFactory.areConnected(inactiveConfigurations)) {
            return true;
         }

         for (VcoService service : vcoServices) {
            if (!vcoServiceFactory.isConnected(service.getConfiguration())) {
               return true;
            }
         }
         return false;
      }
   }

   private void updateLastKnownVcConfigurations(String vcGuid, Collection<VcoService> services) {
      // A null or empty result keeps the previous set, so shouldRefresh keeps comparing against
      // the last non-empty configuration list.
      if (services == null || services.size() == 0) {
         return;
      }

      Set<Configuration> configurations = new HashSet<Configuration>();
      for (VcoService service : services) {
         configurations.add(service.getConfiguration());
      }
      lastKnownVcConfigurations.put(vcGuid, configurations);
   }

   @Override
   public void cleanupServices() {
      VcoSession vcoSession = VcoSession.get();
      if (vcoSession != null) {
         vcoSession.cleanup();
      }
   }

   @Override
   public void applyVcoServiceConfiguration(String vcGuid, String vcoGuidOrAddress, boolean manual) {
      String dataPath = VcoPersistenceProvider.VCO_ENDPOINT_DATA_PATH + "/" + vcGuid;
      vcoPersistenceProvider.remove(dataPath);
      LOG.info("Deleted configuration data at [" + dataPath + "]");
      if (vcoGuidOrAddress != null) {
         String prefix = manual ? "<f>" : "<e>";
         String data = prefix + "#" + vcoGuidOrAddress;
         vcoPersistenceProvider.save(dataPath, data, true);
         LOG.info("Stored configuration data [" + data + "] at [" + dataPath + "]");
      }

      VcoSession vcoSession = VcoSession.get();
      if (manual) {
         // In manual mode the value is first tried as a vCO GUID; only when no such service exists
         // is it treated as an address. From that address a FIXED configuration is built and its
         // first created service is registered as the user-defined service for the vCenter.
         VcoService vcoService = getVcoServiceByVcoGuid(vcoGuidOrAddress);
         if (vcoService == null) {
            try {
               URI uri = new URI(vcoGuidOrAddress);
               Configuration config = Configuration.fromURI(uri);
               config.setOrigin(Configuration.Origin.FIXED);
               List<VcoService> services = vcoServiceFactory.createVcoServices(Arrays.asList(config));
               vcoSession.updateUserDefinedServiceConfiguration(vcGuid, services.get(0));
            }
            catch (URISyntaxException e) {
               LOG.error(e.getMessage(), e);
               // For an unparsable address the persisted entry stays saved, but the session
               // default is left unchanged and the caller gets the error.
               throw new IllegalArgumentException(e.getMessage(), e);
            }
         }
      }
      // Runs on every path that does not throw, including when vcoGuidOrAddress is null.
      vcoSession.setDefaultVcoService(vcGuid, vcoGuidOrAddress);
   }

   @Override
   public void probeConnectivity(String vcoAddressToProbe) throws Exception {
      try {
         // The address is parsed and marked FIXED the same way as the manual path of
         // applyVcoServiceConfiguration before the factory probes it.
         URI uri = new URI(vcoAddressToProbe);
         Configuration config = Configuration.fromURI(uri);
         config.setOrigin(Configuration.Origin.FIXED);
         vcoServiceFactory.probeConnectivity(config);
      }
      catch (URISyntaxException e) {
         // URI syntax errors are logged and, as connectivity failures from the factory, propagate
         // to the caller.
         LOG.error(e.getMessage(), e);
         throw e;
      }
   }
}
