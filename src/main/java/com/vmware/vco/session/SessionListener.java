/*
 * Connects web client framework events to the plugin's session and extension code. When a user
 * session ends, the session factory is asked to clean up its services; session start does nothing.
 * When a "pluginPackageDeployed" event arrives, each package in it whose id matches the plugin's
 * own id schedules a one-shot task. After a delay taken from the session factory, that task reads
 * every action from the action store and passes them to the extension object updater.
 */
package com.vmware.vco.session;

import com.vmware.vco.ui.actions.IActionStore;
import com.vmware.vco.ui.actions.dao.Action;
import com.vmware.vise.extensionfw.ExtensionListener;
import com.vmware.vise.extensionfw.PluginPackageEvent;
import com.vmware.vise.extensionfw.PluginPackageInfo;
import com.vmware.vise.security.UserSessionListener;
import com.vmware.vise.util.IdVersionPair;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.servlet.http.HttpSessionEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SessionListener implements UserSessionListener, ExtensionListener {

   public static Logger logger = LoggerFactory.getLogger(SessionListener.class);
   private static final String VCO_PACKAGE_ID = "com.vmware.vco";
   /**
    * Static, so all listener instances share it; its single thread runs the scheduled updates one
    * at a time in order of their due times.
    */
   private static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

   private final VcoSessionFactory sessionFactory;
   private final ExtensionObjectUpdater extensionObjectUpdater;
   private final IActionStore actionStore;

   public SessionListener(VcoSessionFactory sessionFactory, ExtensionObjectUpdater extensionObjectUpdater,
         IActionStore actionStore) {
      this.sessionFactory = sessionFactory;
      this.extensionObjectUpdater = extensionObjectUpdater;
      this.actionStore = actionStore;
   }

   /*
    * @see
    * com.vmware.vise.security.UserSessionListener#sessionEnded(javax.servlet.http.HttpSessionEvent)
    */
   @Override
   public void sessionEnded(HttpSessionEvent event) throws Exception {
      // Runs for every ended user session and does not look at the event.
      sessionFactory.cleanupServices();
   }

   /*
    * @see
    * com.vmware.vise.security.UserSessionListener#sessionStarted(javax.servlet.http.HttpSessionEvent,
    * java.util.Locale)
    */
   @Override
   public void sessionStarted(HttpSessionEvent event, Locale locale) throws Exception {
   }

   /*
    * @see
    * com.vmware.vise.extensionfw.ExtensionListener#handleEvent(com.vmware.vise
    * .extensionfw.PluginPackageEvent)
    */
   @Override
   public void handleEvent(PluginPackageEvent event) throws Exception {
      // Every other event type returns here without any work.
      if ( !event.getType().equals("pluginPackageDeployed")) {
         return;
      }

      // Registers our objects in VC UI on package deployment
      for (PluginPackageInfo packageInfo : event.getPluginPackageInfos()) {
         packageDeployed(packageInfo.getPackageRef());
      }
   }

   private void packageDeployed(IdVersionPair packageRef) {
      // Only an exact id match goes on, so packages from other plugins in the same event are
      // skipped.
      if ( !packageRef.getId().equals(VCO_PACKAGE_ID)) {
         return;
      }

      Runnable task = new Runnable() {
         @Override
         public void run() {
            // The actions are read when the task runs, not when it is scheduled, so the update
            // reflects the store as it is after the delay.
            final List<Action> actions = actionStore.getActions();
            extensionObjectUpdater.updateContextActions(actions);
         }
      };

      // delay the update to allow the vSphere web client to load
      final int webClientLoadTime = sessionFactory.getWebClientLoadTimeInSeconds();
      logger.info("Wait web client to load " + webClientLoadTime + " seconds");
      // For example, a load time of 30 runs the task 30 seconds after deployment on the executor
      // thread; a zero or negative delay runs it as soon as possible.
      executor.schedule(task, webClientLoadTime, TimeUnit.SECONDS);
   }
}
