/*
 * Builds REST-backed services for endpoint configurations and tracks which endpoints are
 * reachable, using two shared concurrent collections: a map from each reachable configuration to
 * its RestTemplate, and a set of configurations whose last check failed. Configurations come from
 * the lookup plus a persisted user default. Unknown ones are probed in parallel by fetching
 * "about". Each resulting service is then authenticated in parallel by fetching "users" and
 * prefetching query data. checkConnectivityToVcoServices re-probes every known configuration and
 * moves entries between the map and the set. The application context, timeouts and query service
 * must be set through their setters before these paths run.
 */
package com.vmware.vco.session.impl;

import com.vmware.vco.adapter.Configuration;
import com.vmware.vco.adapter.concurrent.VcoContext;
import com.vmware.vco.adapter.concurrent.VcoExecutorService;
import com.vmware.vco.adapter.concurrent.VcoServiceTask;
import com.vmware.vco.persistence.VcoPersistenceProvider;
import com.vmware.vco.sdk.rest.AboutInfo;
import com.vmware.vco.sdk.rest.User;
import com.vmware.vco.session.IAuthenticationProvider;
import com.vmware.vco.session.QueryService;
import com.vmware.vco.session.UnauthenticatedVcoService;
import com.vmware.vco.session.VcoService;
import com.vmware.vco.session.VcoServiceFactory;
import com.vmware.vco.session.VcoUriLookup;
import com.vmware.vco.session.converter.BufferedImageHttpMessageConverter;
import com.vmware.vise.vim.commons.vcservice.VcService;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.ClientHttpRequestFactory;
import org.springframework.web.client.RestTemplate;

public class VcoServiceFactoryImpl implements VcoServiceFactory, ApplicationContextAware {
   private static final Logger LOG = LoggerFactory.getLogger(VcoServiceFactoryImpl.class);
   private final VcoUriLookup vcoConfigurationLookup;
   private ApplicationContext applicationContext;

   /**
    * Key presence means the last check of that configuration succeeded; isConnected, areConnected,
    * checkVcoServicesFor and createVcoServicesForConfigurations all treat it as reachable, and
    * getRestTemplate returns null for absent keys.
    */
   private ConcurrentHashMap<Configuration, RestTemplate> activeVcoEndpoints = new ConcurrentHashMap<Configuration, RestTemplate>();
   /**
    * A concurrent set, like the map of active endpoints, as it is read and written outside any
    * lock.
    */
   private Set<Configuration> blacklistedConfigurations = ConcurrentHashMap.newKeySet();
   /**
    * Runs every batch of checks and authentications owned by this factory, each batch waited on
    * for at most one of the two timeouts below.
    */
   private final VcoExecutorService vcoExecutorService;
   private final VcoPersistenceProvider vcoPersistenceProvider;
   /**
    * Bounds the authentication batch and probeConnectivity; both timeouts stay zero if their
    * setters are never called.
    */
   private long authenticateTimeout;
   private long connectivityCheckTimeout;
   private QueryService queryService;

   public VcoServiceFactoryImpl(VcoUriLookup vcoUriLookup, VcoPersistenceProvider vcoPersistenceProvider) {
      this.vcoConfigurationLookup = vcoUriLookup;
      this.vcoPersistenceProvider = vcoPersistenceProvider;
      this.vcoExecutorService = new VcoExecutorService(5, 100);
   }

   public void setAuthenticateTimeout(long authenticateTimeout) {
      this.authenticateTimeout = authenticateTimeout;
   }

   public void setConnectivityCheckTimeout(long connectivityCheckTimeout) {
      this.connectivityCheckTimeout = connectivityCheckTimeout;
   }

   @Override
   public List<VcoService> createVcoServices(VcService vcService) {
      List<Configuration> configurations = getVcoServiceConfigurations(vcService);
      return createVcoServices(configurations);
   }

   @Override
   public List<VcoService> createVcoServices(List<Configuration> configurations) {
      // Only active or newly reachable configurations yield services here; blacklisted ones are
      // dropped without a new check.
      List<VcoService> services = this.createVcoServicesForConfigurations(configurations);
      List<Callable<VcoService>> tasks = new ArrayList<Callable<VcoService>>(services.size());
      for (final VcoService vcoService : services) {
         // A failing authentication yields an UnauthenticatedVcoService for that configuration
         // instead of an exception, so the batch still returns a service for it.
         tasks.add(new VcoServiceTask<VcoService>(null, vcoService) {
            @Override
            public VcoService doCall(VcoService service) throws Exception {
               try {
                  return authenticateVco(vcoService);
               } catch (Exception e) {
                  LOG.warn("Error creating vCO service on [" + vcoService.getConfiguration() + "]", e);
                  return new UnauthenticatedVcoService(vcoService.getConfiguration());
               }
            }
         });
      }

      // Returns whatever the executor collects within authenticateTimeout.
      return this.vcoExecutorService.executeAndWaitForAnyWithTimeout(tasks, this.authenticateTimeout);

   }

   /**
    * Fetches the current user from the given service and configures the service with the user info,
    * then prefetches query data for its configuration.
    */
   private VcoService authenticateVco(VcoService vcoService) throws URISyntaxException {
      Configuration configuration = vcoService.getConfiguration();
      // Relies on the configuration being in the active map, which holds for every service
      // createVcoServicesForConfigurations returned.
      RestTemplate restTemplate = getRestTemplate(configuration);
      ResponseEntity<User> userEntity = restTemplate.getForEntity(configuration.getVcoEnpointUri() + "users", User.class);

      User user = userEntity.getBody();
      vcoService.setIsAdministrator(user.isAdminRights());
      vcoService.setSolutionUser(user.getSolutionUser());

      // Any exception here propagates to the task in createVcoServices, which then returns an
      // UnauthenticatedVcoService even though the user flags were already set.
      queryService.prefetchData(configuration);

      return vcoService;
   }

   /**
    * Each configuration takes one of three paths: already active gives a service with no new
    * check, blacklisted is dropped, anything else is probed. Example: A active, B blacklisted, C
    * new and reachable gives [A, C] and puts C in the map.
    */
   private List<VcoService> createVcoServicesForConfigurations(List<Configuration> configurations) {
      List<VcoService> vcoServices = new ArrayList<VcoService>();
      List<Callable<VcoServiceCheck>> vcoServicesToCheck = new ArrayList<Callable<VcoServiceCheck>>();
      for (Configuration configuration : configurations) {
         if (this.activeVcoEndpoints.containsKey(configuration)) {
            vcoServices.add(new RestVcoService(configuration));
            continue;
         }

         if (!this.blacklistedConfigurations.contains(configuration)) {
            vcoServicesToCheck.add(connectivityCheckerForConfiguration(configuration));
         }
      }

      // Skips the executor when every configuration was either active or blacklisted.
      if (vcoServicesToCheck.isEmpty()) {
         return vcoServices;
      }

      List<VcoServiceCheck> checkedService = vcoExecutorService.executeAndWaitForAnyWithTimeout(vcoServicesToCheck, connectivityCheckTimeout);
      for (VcoServiceCheck svc : checkedService) {
         if (svc.restTemplate != null) {
            // putIfAbsent keeps a template another caller stored first; the service is added
            // either way.
            this.activeVcoEndpoints.putIfAbsent(svc.configuration, svc.restTemplate);
            vcoServices.add(new RestVcoService(svc.configuration));
         } else {
            // This path never probes a blacklisted configuration again; only
            // checkConnectivityToVcoServices can move it back to the active map.
            blacklistedConfigurations.add(svc.configuration);
         }
      }

      return vcoServices;
   }

   private Callable<VcoServiceCheck> connectivityCheckerForConfiguration(final Configuration configuration) {
      return new Callable<VcoServiceCheck>() {
         public VcoServiceCheck call() throws Exception {
            VcoServiceCheck serviceCheck = new VcoServiceCheck();
            serviceCheck.configuration = configuration;

            // A fresh template per check; it is kept only when the "about" request succeeds.
            RestTemplate restTemplate = createRestTemplate(configuration);
            try {
               // The authentication skip is undone in the finally block whether the request
               // succeeds or throws.
               VcoContext.skipAuthentication();
               restTemplate.getForObject(configuration.getVcoEnpointUri() + "about", AboutInfo.class);
               serviceCheck.restTemplate = restTemplate;
            } catch (Exception e) {
               // Leaving restTemplate null is how the caller learns the check failed; the stack
               // trace is logged only at trace level.
               LOG.warn("Can't connect to vCO service [" + configuration + "]");
               if (LOG.isTraceEnabled()) {
                  LOG.warn("Can't connect to vCO service [" + configuration + "]:", e);
               }
            } finally {
               VcoContext.cleanup();
            }

            return serviceCheck;
         }
      };
   }

   public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
      this.applicationContext = applicationContext;
   }

   /**
    * Result of one connectivity check; a null restTemplate marks failure.
    */
   private static class VcoServiceCheck {
      Configuration configuration;
      RestTemplate restTemplate;
   }

   @Override
   public RestTemplate getRestTemplate(Configuration configuration) {
      return this.activeVcoEndpoints.get(configuration);
   }

   /**
    * Puts the user default first, then every extension configuration not equal to it. Example:
    * extensions [X, Y] with default Y gives [Y, X]; a fixed default F gives [F, X, Y].
    */
   private List<Configuration> getVcoServiceConfigurations(VcService vcService) {
      List<Configuration> configurations = new ArrayList<Configuration>();
      // get from user selection, data is persisted in the format "origin#urlOrEndpointId" so we can recreate the selected Configuration
      List<Configuration> registeredAsExtension = this.vcoConfigurationLookup.getVcoServiceConfigurations(vcService);
      Configuration userSelectedConfiguration = loadUserSelectedConfiguration(vcService, registeredAsExtension);

      if (userSelectedConfiguration != null) {
         configurations.add(userSelectedConfiguration);
      }

      // add VC extensions if they had not been previously selected as the default endpoint
      for (Configuration c : registeredAsExtension) {
         if (userSelectedConfiguration != null && c.equals(userSelectedConfiguration)) {
            continue;
         }

         configurations.add(c);
      }

      return configurations;
   }

   /**
    * @return the user's default configuration, or <code>null</code> if none is stored or it can't be resolved
    */
   private Configuration loadUserSelectedConfiguration(VcService vcService, List<Configuration> registeredAsExtension) {
      String vcGuid = vcService.getServiceGuid();
      // Stored data is keyed per vCenter by its service GUID.
      String dataPath = VcoPersistenceProvider.VCO_ENDPOINT_DATA_PATH + "/" + vcGuid;
      String endpointData = (String) this.vcoPersistenceProvider.load(dataPath);
      if (endpointData == null) {
         LOG.info("No service configuration data found at [" + dataPath + "]");
         return null;
      }
      Configuration config = null;
      try {
         // Limit 2 keeps any later "#" in the second part: "<e>#ab#c" gives ["<e>", "ab#c"], while
         // data without "#" gives one segment and null.
         String[] segments = endpointData.split("#", 2);
         if (segments.length != 2) {
            LOG.warn(String.format("Bad format of configuration data: %s", endpointData));
            return null;
         }
         // Every extension configuration is reset to VCEXTENSION before matching, so only the one
         // matched below ends up marked as the default, even when the method returns null.
         for (Configuration c : registeredAsExtension) {
            c.setOrigin(Configuration.Origin.VCEXTENSION);
         }
         if ("<f>".equals(segments[0])) {
            // VC did not define endpoints for this type of plugin; user made an arbitrary choice
            URI vcoUri = new URI(segments[1]);
            // An invalid URI throws URISyntaxException, caught below, leaving config null.
            config = Configuration.fromURI(vcoUri);
            config.setOrigin(Configuration.Origin.FIXED);
         } else if ("<e>".equals(segments[0]) && registeredAsExtension != null) {
            // user picked one of the endpoints registered in VC as the default
            for (Configuration c : registeredAsExtension) {
               // Matched by service GUID; when no extension matches, config stays null and the
               // warning below is logged.
               if (c.getServiceGuid().equals(segments[1])) {
                  // endpoint still exists in VC's config data; use it as the user's default
                  config = c;
                  config.setOrigin(Configuration.Origin.VCEXTENSION_DEFAULT);
                  break;
               }
            }
         } else {
            // if something is in the data store for this VC instance, there should be a '<e>' or '<f>' marker for the default configuration
            return null;
         }
      } catch (URISyntaxException e) {
         // 'config' will be null on expected exceptions
      }
      if (config != null) {
         LOG.info("Loaded service configuration data [" + config + "] from [" + dataPath + "]");

      } else {
         LOG.warn("Service configuration data found at [" + dataPath + "] but nothing was loaded");
      }
      return config;
   }

   private RestTemplate createRestTemplate(Configuration configuration) {
      // Both beans are looked up on every call, so a missing application context or bean fails
      // each connectivity check and probe.
      IAuthenticationProvider authenticationProvider =
            this.applicationContext.getBean("defaultAuthenticationProvider", IAuthenticationProvider.class);

      // getBean with arguments passes the configuration and provider to the bean's creation, which
      // Spring applies when it creates a new instance.
      ClientHttpRequestFactory requestFactory = (ClientHttpRequestFactory) applicationContext.getBean("clientHttpRequestFactory", configuration, authenticationProvider);
      RestTemplate restTemplate = new RestTemplate(requestFactory);
      // Appended after the default converters, so it is consulted after them.
      restTemplate.getMessageConverters().add(new BufferedImageHttpMessageConverter());

      return restTemplate;
   }

   /**
    * Attempts to fetch the current user from the endpoint of the given configuration; rethrows the first error.
    */
   @Override
   public void probeConnectivity(Configuration configuration) throws Exception {
      // Leaves the active map and blacklist untouched and uses a fresh template, so it works for
      // configurations never checked before.
      final VcoService vcoService = new RestVcoService(configuration);
      // Collects failures from the executor's thread so they can be rethrown on the caller's
      // thread.
      final List<Exception> errors = new ArrayList<Exception>();
      List<Callable<VcoService>> tasks = new ArrayList<Callable<VcoService>>();
      tasks.add(new VcoServiceTask<VcoService>(null, vcoService) {
         @Override
         protected VcoService doCall(VcoService service) throws Exception {
            try {
               Configuration c = service.getConfiguration();
               RestTemplate restTemplate = createRestTemplate(c);
               restTemplate.getForEntity(c.getVcoEnpointUri() + "users", User.class);
               return service;
            } catch (Exception e) {
               errors.add(e);
               // Rethrown so the executor also sees the task as failed.
               throw e;
            }
         }
      });

      this.vcoExecutorService.executeAndWaitForAnyWithTimeout(tasks, authenticateTimeout);
      // A task that has not failed by the end of the wait adds nothing, so the method returns
      // normally.
      if (!errors.isEmpty()) {
         throw errors.get(0);
      }
   }

   @Override
   public void checkConnectivityToVcoServices() {
      List<Callable<VcoServiceCheck>> vcoServicesToCheck = new ArrayList<Callable<VcoServiceCheck>>();

      // Re-probes both failed and active configurations, so endpoints can move in either
      // direction.
      for (Configuration configuration : blacklistedConfigurations) {
         vcoServicesToCheck.add(connectivityCheckerForConfiguration(configuration));
      }

      for (Configuration configuration : this.activeVcoEndpoints.keySet()) {
         vcoServicesToCheck.add(connectivityCheckerForConfiguration(configuration));
      }

      List<VcoServiceCheck> checkedService = this.vcoExecutorService.executeAndWaitForAnyWithTimeout(vcoServicesToCheck, connectivityCheckTimeout);

      // Example: active A fails and moves to the blacklist, while blacklisted B succeeds and gets
      // its new template in the map. Configurations whose result is not returned keep their state.
      for (VcoServiceCheck svc : checkedService) {
         if (svc.restTemplate != null) {
            blacklistedConfigurations.remove(svc.configuration);
            activeVcoEndpoints.put(svc.configuration, svc.restTemplate);
         } else {
            activeVcoEndpoints.remove(svc.configuration);
            blacklistedConfigurations.add(svc.configuration);
         }
      }
   }

   @Override
   public List<VcoService> checkVcoServicesFor(VcService vcService, List<VcoService> vcoServices, List<VcoService> inactive) {
      List<Configuration> configurations = getVcoServiceConfigurations(vcService);
      List<VcoService> toCheck = new ArrayList<VcoService>();
      List<VcoService> result = new ArrayList<VcoService>();

      for (VcoService vcoService : vcoServices) {
         // remove returns true only when the configuration is still expected, so existing services
         // whose configuration has gone are dropped.
         if (configurations.remove(vcoService.getConfiguration())) {
            toCheck.add(vcoService);
         }
      }

      for (VcoService vcoService : inactive) {
         // Removing inactive configurations keeps them from being recreated below.
         configurations.remove(vcoService.getConfiguration());
      }

      // What remains are new configurations, created and authenticated in one batch.
      if (!configurations.isEmpty()) {
         List<VcoService> newVcoServices = createVcoServices(configurations);
         result.addAll(newVcoServices);
      }

      // Example: configurations [A, B, C], services [A, D], inactive [B] gives a new service for
      // C, then A if it is still active; D is dropped. New services come first.
      for (VcoService vcoService : toCheck) {
         if (this.activeVcoEndpoints.containsKey(vcoService.getConfiguration())) {
            result.add(vcoService);
         }
      }

      return result;
   }

   @Override
   public boolean areConnected(Set<Configuration> configurations) {
      // Returns true at the first active configuration, and false for an empty set.
      synchronized (this.activeVcoEndpoints) {
         Set<Configuration> activeConfigurations = this.activeVcoEndpoints.keySet();
         for (Configuration configuration : configurations) {
            if (activeConfigurations.contains(configuration)) {
               return true;
            }
         }
      }
      return false;
   }

   @Override
   public boolean isConnected(Configuration configuration) {
      // Same as containsKey, since a ConcurrentHashMap holds no null values.
      return this.activeVcoEndpoints.get(configuration) != null;
   }

   public void setQueryService(QueryService queryService) {
      this.queryService = queryService;
   }

   public QueryService getQueryService() {
      return queryService;
   }
}
