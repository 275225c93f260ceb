// Stand-in for the web client host: it loads the plug-in the way the host does and offers the host's calls.
// The host services form a parent Spring context, the plug-in's META-INF/spring/bundle-context.xml its
// child; one user session is open, whose VC server comes from the settings (stubs/host.properties).
package host;

import com.vmware.vim.binding.vim.Extension;
import com.vmware.vim.binding.vmodl.ManagedObjectReference;
import com.vmware.vise.data.mutation.MutationProvider;
import com.vmware.vise.data.query.PropertyProviderBean;
import com.vmware.vise.data.query.RequestSpec;
import com.vmware.vise.data.query.Response;
import com.vmware.vise.data.query.type;
import com.vmware.vise.data.query.util.QueryExecutor;
import com.vmware.vise.data.query.util.QuerySpecBuilder;
import com.vmware.vise.data.query.util.ResultAnalyzer;
import com.vmware.vise.extensionfw.ExtensionListener;
import com.vmware.vise.extensionfw.ExtensionService;
import com.vmware.vise.extensionfw.PluginPackageEvent;
import com.vmware.vise.extensionfw.PluginPackageInfo;
import com.vmware.vise.security.UserSessionListener;
import com.vmware.vise.store.PersistenceService;
import com.vmware.vise.util.IdVersionPair;
import com.vmware.vise.util.client.configuration.ConfigurationService;
import com.vmware.vise.util.session.SessionUtil;
import com.vmware.vise.util.session.SimpleHttpSession;
import com.vmware.vise.vim.commons.VimSessionUtil;
import com.vmware.vise.vim.commons.vcservice.VcService;
import com.vmware.vise.vim.security.sso.SsoService;

import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

import javax.servlet.http.HttpSessionEvent;

import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.context.support.GenericApplicationContext;

public class Host {

   public static final String VCO_EXTENSION_KEY = "com.vmware.vco";

   private final Properties settings;
   private final HostDataService dataService = new HostDataService();
   private final SsoService ssoService = new SsoService();
   private final PersistenceService persistenceService = new PersistenceService();
   private final ExtensionService extensionService = new ExtensionService();
   private final GenericApplicationContext hostContext = new GenericApplicationContext();
   private final ClassPathXmlApplicationContext pluginContext;
   private final VcoServerStandIn vcoServer;
   private SimpleHttpSession session;

   /** Starts the host with the settings of the given properties file. */
   public static Host start(String settingsFile) throws Exception {
      Properties settings = new Properties();
      InputStream in = new FileInputStream(settingsFile);
      try {
         settings.load(in);
      } finally {
         in.close();
      }
      return new Host(settings);
   }

   public Host(final Properties settings) throws Exception {
      this.settings = settings;
      String vcGuid = settings.getProperty("vc.guid");
      String port = settings.getProperty("vco.standin.port");
      vcoServer = port != null ? new VcoServerStandIn(settings.getProperty("vco.standin.data"), vcGuid) : null;
      if (vcoServer != null) {
         vcoServer.start(Integer.parseInt(port));
      }

      // The host services, by the names the plug-in's context refers to.
      hostContext.getBeanFactory().registerSingleton("ssoService", ssoService);
      hostContext.getBeanFactory().registerSingleton("configurationService", new ConfigurationService() {
         @Override
         public String getProperty(String key) {
            return settings.getProperty(key);
         }
      });
      hostContext.getBeanFactory().registerSingleton("persistenceService", persistenceService);
      hostContext.getBeanFactory().registerSingleton("dataServiceExtensionRegistry", dataService);
      hostContext.getBeanFactory().registerSingleton("resourceTypeResolverRegistry", dataService);
      hostContext.getBeanFactory().registerSingleton("dataService", dataService);
      hostContext.getBeanFactory().registerSingleton("queryExecutor", new QueryExecutor(dataService));
      hostContext.getBeanFactory().registerSingleton("querySpecBuilder", new QuerySpecBuilder());
      hostContext.getBeanFactory().registerSingleton("resultAnalyzer", new ResultAnalyzer());
      hostContext.getBeanFactory().registerSingleton("extensionService", extensionService);
      hostContext.refresh();

      openSession(vcGuid);
      // Only bundle-context.xml is loaded, as an ordinary Spring child context whose parent holds
      // the host services as singletons under bean names. The real web client runs the plug-in as
      // an OSGi bundle under Spring DM, which loads each XML file in META-INF/spring and supplies
      // the host services as OSGi service references.
      pluginContext = new ClassPathXmlApplicationContext(new String[] { "META-INF/spring/bundle-context.xml" },
            hostContext);
      for (PropertyProviderBean provider : pluginContext.getBeansOfType(PropertyProviderBean.class).values()) {
         dataService.registerPropertyProvider(provider);
      }
      dataService.registerPropertyProvider(new VcProperties());
   }

   /** The VC server's own properties that the plug-in reads: its name, on its root folder. */
   public class VcProperties implements PropertyProviderBean {

      @type("Folder")
      public String getVCenterName(ManagedObjectReference folder) {
         return folder.getServerGuid().equals(settings.getProperty("vc.guid")) ? settings.getProperty("vc.name")
               : null;
      }
   }

   /** Opens the user session: its VC server lists the orchestrator servers in its extension. */
   private void openSession(String vcGuid) {
      List<Extension.ServerInfo> servers = new ArrayList<Extension.ServerInfo>();
      List<String> urls = new ArrayList<String>();
      if (vcoServer != null) {
         urls.add("http://localhost:" + vcoServer.getPort());
      }
      for (String url : settings.getProperty("vco.urls", "").split(",")) {
         if (!url.trim().isEmpty()) {
            urls.add(url.trim());
         }
      }
      for (String url : urls) {
         servers.add(new Extension.ServerInfo(url, null,
               "vco-" + UUID.nameUUIDFromBytes(url.getBytes()) + "@" + settings.getProperty("vc.name")));
      }
      VcService vcService = new VcService(vcGuid, settings.getProperty("vc.url"),
            new Extension(VCO_EXTENSION_KEY, servers.toArray(new Extension.ServerInfo[servers.size()])));
      session = new SimpleHttpSession(UUID.randomUUID().toString());
      SessionUtil.setHttpSession(session);
      // The session's one VC server and its token come from the settings and the local SsoService
      // here, rather than from a user's login against an SSO server as in the real web client.
      VimSessionUtil.setSession(Collections.singletonList(vcService),
            ssoService.issueToken(settings.getProperty("user", "administrator"), 3600));
   }

   /** The host's data service call. */
   public Response getData(RequestSpec request) {
      return dataService.getData(request);
   }

   public Object add(Object spec) throws Exception {
      return mutate("add", null, spec);
   }

   public Object addMulti(Object[] specs) throws Exception {
      return mutate("addMulti", null, specs);
   }

   public Object apply(Object target, Object spec) throws Exception {
      return mutate("apply", target, spec);
   }

   public Object remove(Object target, Object spec) throws Exception {
      return mutate("remove", target, spec);
   }

   public Object validate(Object target, Object spec) throws Exception {
      return mutate("validate", target, spec);
   }

   /** Calls the mutation provider method of that name whose spec parameter takes the spec's class. */
   private Object mutate(String operation, Object target, Object spec) throws Exception {
      for (MutationProvider provider : pluginContext.getBeansOfType(MutationProvider.class).values()) {
         for (Method method : provider.getClass().getMethods()) {
            Class<?>[] parameters = method.getParameterTypes();
            if (!method.getName().equals(operation) || parameters.length != (target == null ? 1 : 2)
                  || !parameters[parameters.length - 1].isInstance(spec)) {
               continue;
            }
            try {
               return target == null ? method.invoke(provider, spec)
                     : method.invoke(provider, dataService.convert(target, parameters[0]), spec);
            } catch (InvocationTargetException e) {
               throw e.getCause() instanceof Exception ? (Exception)e.getCause() : e;
            }
         }
      }
      throw new IllegalArgumentException("No mutation provider for " + operation + " of " + spec.getClass());
   }

   /** Announces a deployed plug-in package to the plug-in's extension listeners. */
   public void deployPackage(String packageId) throws Exception {
      IdVersionPair packageRef = new IdVersionPair();
      packageRef.id = packageId;
      PluginPackageEvent event = new PluginPackageEvent("pluginPackageDeployed", new PluginPackageInfo(packageRef));
      for (ExtensionListener listener : pluginContext.getBeansOfType(ExtensionListener.class).values()) {
         listener.handleEvent(event);
      }
   }

   /** Ends the user session: the plug-in's session listeners are told while it is still bound. */
   public void endSession() throws Exception {
      for (UserSessionListener listener : pluginContext.getBeansOfType(UserSessionListener.class).values()) {
         listener.sessionEnded(new HttpSessionEvent(session));
      }
      session.invalidate();
      SessionUtil.setHttpSession(null);
   }

   /** Ends the session, closes the plug-in and the host contexts and stops the orchestrator stand-in. */
   public void stop() throws Exception {
      endSession();
      pluginContext.close();
      hostContext.close();
      if (vcoServer != null) {
         vcoServer.stop();
      }
   }

   public ClassPathXmlApplicationContext getPluginContext() {
      return pluginContext;
   }

   public HostDataService getDataService() {
      return dataService;
   }

   public PersistenceService getPersistenceService() {
      return persistenceService;
   }

   public ExtensionService getExtensionService() {
      return extensionService;
   }

   public VcoServerStandIn getVcoServer() {
      return vcoServer;
   }
}
