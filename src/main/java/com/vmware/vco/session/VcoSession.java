package com.vmware.vco.session;

import com.vmware.vco.adapter.Configuration;
import com.vmware.vise.util.collection.CollectionUtil;
import com.vmware.vise.util.session.SessionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.servlet.http.HttpSession;

/**
 * Session is a storage for connections to the vCO instances
 * <p>
 * Some useful terms to be used in this class or otherwise discussed:
 * <ul>
 * <li>service object that represents vCO server - {@link VcoService}
 * <li>(vCO) admin - one of the two built-in roles ("admin" and "user") returned
 * by the special-purpose REST call to a particular vCO
 * <li>active versus inactive {@link VcoService} - plugin's vCO server
 * representation is considered active as long as a token can be successfully
 * retrieved. Inactive instances are those representing servers without the
 * plugin or registered servers in vCO server whose credentials may have been
 * altered
 * <li>{@link VcoServiceFactory} that helps getting most valuable info (tokens
 * and privileges) from vCO servers is NOT an inventory service and therefore
 * multiple concurrent attempts to update its cache could be OK for us
 * <li>default vCO instance is an instance from vCenter's point of view. It is
 * only the root object which provides access to other instances
 * <li>roottypes related live in {@link VcConnectionsProvider} but managing
 * credentials is with this {@link VcoService} Even though the guid in the
 * roottype may be matching that of a vCO instance, this matching is designed to
 * prevent double presentation of an instance with data exposed by vCO server
 * only (e.g. vCO workflows) combined with administrative data for that
 * instance, retrieved via VC's vCO endpoint. The roottype will show instances
 * this plugin can authenticate to, no matter if registered in that VC or not.
 * </ul>
 * </p>
 * 
 * 
 */
public class VcoSession {

   /**
    * Key under which one instance per HTTP session is stored.
    */
   private static final String VCO_SESSION_KEY = "com.vmware.orchestrator.client.VCO_SESSION_KEY";

   /**
    * A fair lock, so waiting writers are not starved by a steady stream of readers.
    */
   private final ReadWriteLock _rwLock = new ReentrantReadWriteLock(true);
   private final Map<String, String> defaultVcoGuidByVcGuid;
   private final Map<String, List<VcoService>> activeVcoServices;
   private final Map<String, Set<VcoService>> inactiveVcoServices;
   /**
    * Time of the last split per vCenter guid, used to decide when cached services are stale.
    */
   private final Map<String, Long> lastAccessTimestamps;

   private VcoSession() {
      this.defaultVcoGuidByVcGuid = new HashMap<String, String>();
      this.activeVcoServices = new HashMap<String, List<VcoService>>();
      this.inactiveVcoServices = new HashMap<String, Set<VcoService>>();
      this.lastAccessTimestamps = new HashMap<String, Long>();
   }

   /**
    * Returns null outside an HTTP session; otherwise creates and stores the instance on first use.
    */
   public static VcoSession get() {
      HttpSession httpSession = SessionUtil.getHttpSession();
      if (httpSession == null) {
         return null;
      }
      // Check-then-set under one lock, so concurrent first requests in one session share one
      // instance.
      synchronized (VcoSession.class) {
         VcoSession session = (VcoSession) SessionUtil.getData(VCO_SESSION_KEY);
         if (session == null) {
            session = new VcoSession();
            SessionUtil.setData(VCO_SESSION_KEY, session);
         }
         return session;
      }
   }

   /**
    * Get default vCO server Service object built for given VC
    */
   public VcoService getVcoServiceByVcGuid(String vcGuid) {
      // Takes the write lock because a missing default is chosen and stored on the spot.
      beginWrite();
      try {
         VcoService vcoService = doGetDefaultVcoServiceByVcGuid(vcGuid);
         if (vcoService == null) {
            List<VcoService> services = activeVcoServices.get(vcGuid);
            vcoService = doRegisterDefaultVcoServiceForVc(vcGuid, services);
         }
         return vcoService;
      } finally {
         endWrite();
      }
   }

   /**
    * @param vcGuid
    * @return A list of the remote contexts for the given vSphere-registered vCO
    *         (via guid)
    */
   public List<VcoService> getVcoServicesByVcGuid(String vcGuid) {
      beginRead();
      try {
         // Returns the cached list, or null for an unknown vCenter; updates replace the list
         // rather than change it.
         return activeVcoServices.get(vcGuid);
      } finally {
         endRead();
      }
   }

   public VcoService getVcoServiceByVcoGuid(String vcoGuid) {
      beginRead();
      try {
         return doGetVcoServiceByVcoGuid(vcoGuid);
      } finally {
         endRead();
      }

   }

   public List<VcoService> getInactiveVcoServices(String vcGuid) {
      beginRead();
      try {
         Set<VcoService> inactive = inactiveVcoServices.get(vcGuid);
         if (inactive == null) {
            return Collections.emptyList();
         }
         // A copy, so callers cannot change the cached set; an unknown vCenter gives an empty
         // list.
         return new ArrayList<>(inactive);
      } finally {
         endRead();
      }
   }

   public VcoService getVcoServiceByHost(String host) {
      beginRead();
      try {
         for (List<VcoService> services : activeVcoServices.values()) {
            for (VcoService svc : services) {
               // The first match wins when several vCenters list the same host; inactive services
               // are never searched.
               if (host.equals(svc.getConfiguration().getServiceHost())) {
                  return svc;
               }
            }
         }

         return null;
      } finally {
         endRead();
      }
   }

   public void setDefaultVcoService(String vcGuid, String vcoGuid) {
      beginWrite();
      try {
         defaultVcoGuidByVcGuid.put(vcGuid, vcoGuid);
      } finally {
         endWrite();
      }
   }

   /**
    * Set only if not already set! The default entry should be created once upon
    * vCenter configuration
    * 
    */
   public void registerVcoServicesFor(String vcGuid, List<VcoService> vcoServices) {
      beginWrite();
      try {

         // Only the first registration for a vCenter counts; later calls are ignored even with
         // different services.
         if (activeVcoServices.containsKey(vcGuid)) {
            return;
         }

         List<VcoService> active = doSplitServicesByActivity(vcGuid, vcoServices);
         doRegisterDefaultVcoServiceForVc(vcGuid, active);

      } finally {
         endWrite();
      }
   }

   public void cleanup() {
      // Only a read lock is taken, since the maps are not changed; inactive services are skipped
      // because their cleanup throws.
      beginRead();
      try {
         for (List<VcoService> services : activeVcoServices.values()) {
            for (VcoService svc : services) {
               svc.cleanup();
            }
         }
      } finally {
         endRead();
      }

   }

   public void updateVcoServicesFor(String vcGuid, List<VcoService> vcoServices) {
      beginWrite();
      try {
         List<VcoService> active = doSplitServicesByActivity(vcGuid, vcoServices);
         VcoService defaultService = doGetDefaultVcoServiceByVcGuid(vcGuid);
         // The default is kept only while it is still among the new active services; otherwise a
         // new one is picked.
         boolean hasDefaultRegistered = defaultService != null && active.contains(defaultService);
         if ( !hasDefaultRegistered) {
            doRegisterDefaultVcoServiceForVc(vcGuid, active);
         }
      } finally {
         endWrite();
      }
   }

   public boolean isCacheDirty(String vcGuid, long cacheLifetimeMilliseconds) {
      beginRead();
      try {
         // Throws NullPointerException when the vCenter was never registered, since the map has no
         // timestamp to unbox.
         long elapsed = System.currentTimeMillis() - lastAccessTimestamps.get(vcGuid);
         // Example: stored at 1000, now 4000, lifetime 3000 gives 3000 elapsed, so the cache
         // counts as dirty.
         return elapsed >= cacheLifetimeMilliseconds;
      } finally {
         endRead();
      }
   }

   public void updateUserDefinedServiceConfiguration(String vcGuid, VcoService vcoService) {
      beginWrite();
      try {
         List<VcoService> current = new ArrayList<VcoService>(activeVcoServices.get(vcGuid));
         // Adds to a copy, as readers may hold the cached list, and then re-splits it, so an
         // unauthenticated service moves to the inactive set. Throws if the vCenter was never
         // registered.
         current.add(vcoService);
         doSplitServicesByActivity(vcGuid, current);
      } finally {
         endWrite();
      }
   }

   private VcoService doGetVcoServiceByVcoGuid(String vcoGuid) {
      for (List<VcoService> services : activeVcoServices.values()) {
         for (VcoService svc : services) {
            if (vcoGuid.equals(svc.getServiceGuid())) {
               return svc;
            }
         }
      }

      return null;
   }

   /**
    * Validate if a default vCO instance is "tracked" for the vCenter as well
    */
   private VcoService doGetDefaultVcoServiceByVcGuid(String vcGuid) {
      // A stored guid counts only while an active service with that guid is still present.
      String vcoGuid = defaultVcoGuidByVcGuid.get(vcGuid);
      if (vcoGuid == null) {
         return null;
      }

      // Needs an active list for every vCenter that has a default guid, or the loop fails on null.
      List<VcoService> services = activeVcoServices.get(vcGuid);
      for (VcoService svc : services) {
         if (vcoGuid.equals(svc.getServiceGuid())) {
            return svc;
         }
      }

      return null;
   }

   /**
    * Replaces both caches for the vCenter and refreshes its timestamp; the result holds only
    * authenticated services.
    */
   private List<VcoService> doSplitServicesByActivity(String vcGuid, List<VcoService> vcoServices) {
      List<VcoService> active = new ArrayList<>();
      Set<VcoService> inactive = new HashSet<>();
      for (VcoService vcoService : vcoServices) {
         if (vcoService instanceof UnauthenticatedVcoService) {
            inactive.add(vcoService);
         } else {
            active.add(vcoService);
         }
      }
      inactiveVcoServices.put(vcGuid, inactive);
      activeVcoServices.put(vcGuid, active);
      lastAccessTimestamps.put(vcGuid, System.currentTimeMillis());
      return active;
   }

   private VcoService doRegisterDefaultVcoServiceForVc(String vcGuid, List<VcoService> services) {
      if (CollectionUtil.isNullOrEmpty(services)) {
         return null;
      }

      // Precedence: a fixed configuration, then the extension default, then the first service.
      VcoService vcoService = services.get(0);
      for (VcoService svc : services) {
         if (svc.getConfiguration().getOrigin() == Configuration.Origin.VCEXTENSION_DEFAULT) {
            vcoService = svc;
            break;
         }
      }

      // a fixed configuration takes precedence over the extension default
      for (VcoService svc : services) {
         if (svc.getConfiguration().getOrigin() == Configuration.Origin.FIXED) {
            vcoService = svc;
            break;
         }
      }

      VcoService currentVcoService = doGetDefaultVcoServiceByVcGuid(vcGuid);
      // An existing default still in the list is kept, so the method may return a different
      // service than the one stored.
      if (currentVcoService == null || !services.contains(currentVcoService)) {
         defaultVcoGuidByVcGuid.put(vcGuid, vcoService.getServiceGuid());
      }

      return vcoService;
   }

   private void beginRead() {
      _rwLock.readLock().lock();
   }

   private void endRead() {
      _rwLock.readLock().unlock();
   }

   private void beginWrite() {
      _rwLock.writeLock().lock();
   }

   private void endWrite() {
      _rwLock.writeLock().unlock();
   }
}
