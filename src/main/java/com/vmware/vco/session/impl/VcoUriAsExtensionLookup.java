/*
 * Reads the vCO servers registered under the com.vmware.vco extension of a vCenter and turns each
 * one into a Configuration. When the configured cache lifetime is positive, each vCenter GUID gets
 * an AbstractCachedValue whose reset re-reads the extension. When it is not positive, every call
 * reads the extension directly. Server URLs are cut down to scheme, host and port, and repeated
 * URLs are skipped. The service GUID comes from the admin email, and entries with a bad URI or
 * email are logged and dropped.
 */
package com.vmware.vco.session.impl;

import com.vmware.vco.adapter.AbstractCachedValue;
import com.vmware.vco.adapter.Configuration;
import com.vmware.vco.adapter.util.CacheUtil;
import com.vmware.vco.adapter.util.ViseUtil;
import com.vmware.vco.session.VcoUriLookup;
import com.vmware.vim.binding.vim.Extension;
import com.vmware.vise.util.client.configuration.ConfigurationService;
import com.vmware.vise.vim.commons.vcservice.VcService;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VcoUriAsExtensionLookup implements VcoUriLookup {

   private static final String VCO_EXTENSION_KEY = "com.vmware.vco";
   private static final Logger LOG = LoggerFactory.getLogger(VcoUriAsExtensionLookup.class);

   private long cacheLifetime;
   /**
    * Left null when the lifetime is zero or negative; getVcoServiceConfigurations treats null as
    * the signal to skip caching.
    */
   private Map<String, AbstractCachedValue<List<Configuration>, VcService>> configurationsCaches;

   public VcoUriAsExtensionLookup(ConfigurationService configurationService) {
      this.cacheLifetime = CacheUtil.getCacheLifetime(configurationService);
      if (cacheLifetime > 0) {
         // Concurrent callers share one cache per GUID: the first one stored wins.
         configurationsCaches = new ConcurrentHashMap<String, AbstractCachedValue<List<Configuration>, VcService>>();
      }
   }

   @Override
   public List<Configuration> getVcoServiceConfigurations(VcService vcService) {
      if (configurationsCaches == null) {
         return getVcoServiceConfigurationsFromExtensionManager(vcService);
      }
      AbstractCachedValue<List<Configuration>, VcService> cache = configurationsCaches
            .get(vcService.getServiceGuid());
      if (cache == null) {
         cache = new AbstractCachedValue<List<Configuration>, VcService>(cacheLifetime) {
            @Override
            protected List<Configuration> reset(VcService vcService) {
               return getVcoServiceConfigurationsFromExtensionManager(vcService);
            }
         };
         AbstractCachedValue<List<Configuration>, VcService> stored =
               configurationsCaches.putIfAbsent(vcService.getServiceGuid(), cache);
         if (stored != null) {
            cache = stored;
         }
      }
      return cache.get(vcService);
   }

   private List<Configuration> getVcoServiceConfigurationsFromExtensionManager(VcService vcService) {

      if (vcService == null) {
         throw new IllegalArgumentException("Null vcService argument");
      }

      LOG.debug("Retrieving configurations from extension on VC [" + vcService.getServiceUrl() + "]");

      Extension ext = ViseUtil.findExtension(vcService, VCO_EXTENSION_KEY);

      // A missing extension gives an empty list, which is cached like any other result when
      // caching is on.
      if (ext == null) {
         LOG.warn("Extension [" + VCO_EXTENSION_KEY + "] not found on VC [" + vcService.getServiceUrl() + "]");
         return Collections.emptyList();
      }

      // Holds normalized URLs only after their entry was added successfully, so a repeat of an
      // entry that failed is tried again rather than reported as a duplicate.
      Set<String> urls = new HashSet<String>();

      List<Configuration> configurations = new ArrayList<Configuration>();

      Extension.ServerInfo[] serverInfoArray = ext.getServer();
      for (Extension.ServerInfo serverInfo : serverInfoArray) {

         String vcoUrl = calculateVcoUrl(serverInfo.getUrl());
         if (urls.contains(vcoUrl)) {
            LOG.warn("Found duplicated vCO URL [" + vcoUrl + "] in extension on VC [" + vcService.getServiceUrl()
                  + "]");
         } else {
            try {
               // The GUID is taken from the first admin email: for "vco-X@domain" the GUID is X.
               // An entry without such an email is skipped.
               String serviceGuid = fetchServiceGuid(serverInfo);
               URI vcoUri = new URI(vcoUrl);
               Configuration configuration = new Configuration(vcoUri, serverInfo.getServerThumbprint(), serviceGuid);
               configuration.setOrigin(Configuration.Origin.VCEXTENSION);
               configurations.add(configuration);
               urls.add(vcoUrl);
               LOG.debug("Retrieved configuration [" + configuration +
                     "] from extension on VC [" + vcService.getServiceUrl() + "]");
            }
            catch (URISyntaxException e) {
               LOG.warn("Invalid URI found for vCO server: " + vcoUrl, e);
            }
            catch (RuntimeException e) {
               // Reached when the entry has no admin email, or an email without '@', because the
               // index or substring call in fetchServiceGuid then throws.
               LOG.warn("Invalid admin email found for vCO server: " + vcoUrl, e);
            }
         }
      }
      return configurations;
   }

   private String fetchServiceGuid(Extension.ServerInfo serverInfo) {
      String email = serverInfo.adminEmail[0];
      // For vco-abc@d the substring runs from index 4 up to the '@' at index 7, giving abc.
      return email.substring("vco-".length(), email.indexOf('@'));
   }

   private String calculateVcoUrl(String url) {
      try {
         URI uri = new URI(url);
         return new URI(uri.getScheme(), null, uri.getHost(), uri.getPort(), null, null, null).toString();
      }
      catch (URISyntaxException e) {
         LOG.warn("Invalid URI found for vCO server: " + url, e);
         return url;
      }
   }
}
