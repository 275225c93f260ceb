/*
 * Checks how the plug-in finds the orchestrator servers of the session's VC server and reports
 * them in data-service queries. startHost builds the Host with one data file, no cache, and a
 * second server address on a free port where nothing listens yet. It then adds two workflow
 * associations, and these later come back as action items. The tests read the root folder's
 * vcoServices, defaultVcoService and vcoConnectionConfiguration through the servers, defaultServer
 * and configuration helpers. They change the server set through the connection tester and the
 * default through validate and apply, all on the one shared Host.
 */
package com.vmware.vco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.vmware.vco.adapter.Configuration;
import com.vmware.vco.adapter.dataservice.type.VcoRefType;
import com.vmware.vco.adapter.mutation.specs.DefaultVcoChangeSpec;
import com.vmware.vco.adapter.mutation.specs.WorkflowAssociationSpec;
import com.vmware.vco.adapter.util.ViseUtil;
import com.vmware.vco.session.impl.VcoServiceConnectionTester;
import com.vmware.vco.session.impl.VcoUriAsExtensionLookup;
import com.vmware.vco.ui.AboutInfo;
import com.vmware.vco.ui.ActiveObjectCounters;
import com.vmware.vco.ui.actions.ActionItemInfo;
import com.vmware.vco.ui.administration.VcToVcoConnectionConfiguration;
import com.vmware.vim.binding.vim.Extension;
import com.vmware.vim.binding.vmodl.ManagedObjectReference;
import com.vmware.vim.binding.vmodl.fault.HostCommunication;
import com.vmware.vise.core.model.OperationResult;
import com.vmware.vise.core.model.ValidationResult;
import com.vmware.vise.data.query.QueryUtil;
import com.vmware.vise.data.query.ResultItem;
import com.vmware.vise.data.query.ResultSet;
import com.vmware.vise.util.session.SessionUtil;
import com.vmware.vise.util.session.SimpleHttpSession;
import com.vmware.vise.vim.commons.VimSessionUtil;
import com.vmware.vise.vim.commons.vcservice.VcService;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import javax.servlet.http.HttpSession;

import org.junit.BeforeClass;
import org.junit.Test;

import host.Host;
import host.VcoServerStandIn;

/**
 * The orchestrator servers of the session's VC server: its extension lists the stand-in, whose data
 * holds runs and tasks, and a second server that is down at start. Each test leaves the servers and the
 * default as it found them.
 */
public class VcoServersTest extends PluginTestBase {

   /**
    * Server GUID used in every VC object reference here; the second server built in the first test
    * is given it too.
    */
   private static final String VC_GUID = "6a4f1d0e-3c2b-4e5f-9a8b-7c6d5e4f3a2b";
   /**
    * Data file set as vco.standin.data, so the host's own server and the second one started later
    * serve the same runs, tasks and workflows.
    */
   private static final String DATA = "src/test/resources/vco-servers-data.xml";
   /**
    * The VC server's root folder, whose queries yield the server list, the default server and the
    * connection configuration.
    */
   private static final ManagedObjectReference ROOT_FOLDER = new ManagedObjectReference("Folder", "group-d1", VC_GUID);
   /**
    * Port reserved at class start for the second server; nothing listens on it until a test starts
    * a server there.
    */
   private static int secondPort;

   /** Takes the place of PluginTestBase.startHost (JUnit runs only this one of the two). */
   @BeforeClass
   public static void startHost() throws Exception {
      // Starts from PluginTestBase's settings and overrides keys in them before the Host is built.
      Properties settings = settings();
      settings.setProperty("vco.standin.data", DATA);
      // Binding to port 0 lets the system pick an unused port, and closing the socket right away
      // leaves that port with no listener, so the second server is down when the host first looks.
      ServerSocket socket = new ServerSocket(0);
      secondPort = socket.getLocalPort();
      socket.close();
      // Because the second address is down, the first lookup lists only the host's own server,
      // which the first test relies on.
      settings.setProperty("vco.urls", "http://127.0.0.1:" + secondPort);
      // No caching, so that each lookup sees what the last re-check found.
      settings.setProperty("vco.cache.lifetime", "0");
      host = new Host(settings);
      // The user's context-menu actions: one for a workflow of the server, one for a workflow it lacks.
      for (String workflowId : new String[] { "wf-hello", "wf-gone" }) {
         // wf-hello exists in the data file and wf-gone does not, so the tests later expect an
         // action only for wf-hello.
         WorkflowAssociationSpec association = new WorkflowAssociationSpec();
         association.workflow =
               new VcoRefType("any", "vco:WorkflowItem", base() + "/vco/api/workflows/" + workflowId + "/");
         association.tags = new String[] { "VcoRelatedType_VirtualMachine" };
         host.add(association);
      }
   }

   @Test
   public void aServerThatIsDownIsLeftOutUntilTheRecheckFindsItUp() throws Exception {
      // The tests start the re-check of which configured servers answer by calling
      // doConnectionsTest themselves.
      VcoServiceConnectionTester tester = host.getPluginContext().getBean(VcoServiceConnectionTester.class);
      assertEquals(1, servers().length);
      // Same data and VC GUID as the host's own server, started on the port reserved in startHost.
      VcoServerStandIn second = new VcoServerStandIn(DATA, VC_GUID);
      second.start(secondPort);
      try {
         // Starting the server alone changes nothing: the list still holds what the last re-check
         // found, which was the port down.
         assertEquals(1, servers().length);
         tester.doConnectionsTest();
         VcoRefType[] servers = servers();
         assertEquals(2, servers.length);
         // The order of the two servers is not fixed, so either entry may be the one on
         // secondPort.
         assertTrue(servers[0].getSegment().endsWith(":" + secondPort + "/vco/api/")
               || servers[1].getSegment().endsWith(":" + secondPort + "/vco/api/"));
         // With both servers up there is one library root per server.
         assertEquals(2, query(ofType("vco:RootWorkflowCategory"), "name").items.length);
         // The workflows of one server alone
         VcoRefType one = new VcoRefType(servers[0].getServerGuid(), "vco:WorkflowItem", "");
         assertEquals(2, query(identity(one), "name").items.length);
      } finally {
         // Stopping in finally means the re-check below finds the port down even if an assertion
         // above failed.
         second.stop();
      }
      // A second re-check after the stop drops the server again, so the list is back to the single
      // server the other tests expect.
      tester.doConnectionsTest();
      assertEquals(1, servers().length);
   }

   @Test
   @SuppressWarnings("unchecked")
   public void rootNodeSumsUpTheServers() {
      // The root node holds the combined view of all servers; items[0] assumes the query returns
      // exactly one root node.
      ResultItem root = query(ofType("vco:RootVcoNode"), "name", "ownAdminRights", "aboutInfo", "activeObjectCounters",
            "vcoServicesCount", "actionItems", "allVcToVcoConfigurations").items[0];
      assertEquals("Orchestrator Servers", value(root, "name"));
      assertEquals(Boolean.TRUE, value(root, "ownAdminRights"));
      // The version comes from the first about entry, which is the only server up at this point.
      assertEquals("7.6.0", ((List<AboutInfo>)value(root, "aboutInfo")).get(0).version);
      assertCounters((ActiveObjectCounters)value(root, "activeObjectCounters"));
      // The count is 1 because the second configured server is down.
      assertEquals(1, value(root, "vcoServicesCount"));
      assertHelloAction((List<ActionItemInfo>)value(root, "actionItems"));
      List<VcToVcoConnectionConfiguration> configurations =
            (List<VcToVcoConnectionConfiguration>)value(root, "allVcToVcoConfigurations");
      assertEquals(1, configurations.size());
      assertEquals("vc.example.test", configurations.get(0).vCenterName);
      // The default server of the only VC configuration is the host's own server at its API base.
      assertEquals(base() + "/vco/api/", configurations.get(0).defaultVcoServer.getSegment());
   }

   @Test
   @SuppressWarnings("unchecked")
   public void eachServerIsARootWorkflowCategory() {
      // Only the host's own server has a library root here, since the second server is down.
      ResultSet roots = query(ofType("vco:RootWorkflowCategory"), "name");
      assertEquals(1, roots.items.length);
      assertEquals(base(), value(roots.items[0], "name"));
      VcoRefType root = (VcoRefType)roots.items[0].resourceObject;
      // The root's segment is the server's workflow inventory path, not the API base used for the
      // server itself.
      assertEquals(base() + "/vco/api/inventory/System/Workflows/", root.getSegment());

      ResultItem item = query(QueryUtil.createObjectIdentityConstraint(root), "name", "aboutInfo",
            "activeObjectCounters", "actionItems").items[0];
      assertEquals(base(), value(item, "name"));
      assertEquals("6.0.0", ((List<AboutInfo>)value(item, "aboutInfo")).get(0).apiRevision);
      assertCounters((ActiveObjectCounters)value(item, "activeObjectCounters"));
      List<ActionItemInfo> actions = (List<ActionItemInfo>)value(item, "actionItems");
      assertHelloAction(actions);
      // The action's workflow carries the root's server GUID, so it points at the copy on the
      // server whose library holds it.
      assertEquals(new VcoRefType(root.getServerGuid(), "vco:WorkflowItem", base() + "/vco/api/workflows/wf-hello/")
            .toURI(), actions.get(0).workflow);
   }

   @Test
   public void vcObjectsNameTheirServers() {
      // One query on the folder returns all three server-related properties at once.
      ResultItem folder = query(QueryUtil.createObjectIdentityConstraint(ROOT_FOLDER), "vcoServices",
            "defaultVcoService", "vcoConnectionConfiguration").items[0];
      VcoRefType[] servers = (VcoRefType[])value(folder, "vcoServices");
      assertEquals(1, servers.length);
      // Servers are referred to as vco:RootVcoNode with the API base as segment.
      assertEquals("vco:RootVcoNode", servers[0].getType());
      assertEquals(base() + "/vco/api/", servers[0].getSegment());
      assertEquals(servers[0], value(folder, "defaultVcoService"));
      VcToVcoConnectionConfiguration configuration =
            (VcToVcoConnectionConfiguration)value(folder, "vcoConnectionConfiguration");
      assertEquals(ROOT_FOLDER, configuration.vCenterServer);
      assertEquals("vc.example.test", configuration.vCenterName);
      // Not fixed, because no default has been stored; the default test puts fixed back to false
      // when it ends.
      assertEquals(false, configuration.fixed);
      assertEquals(Arrays.asList(servers), configuration.vcoServers);
      assertEquals(servers[0], configuration.defaultVcoServer);

      // Another object of the same VC server reports the same default as the folder.
      ManagedObjectReference vm = new ManagedObjectReference("VirtualMachine", "vm-42", VC_GUID);
      assertEquals(servers[0], value(query(QueryUtil.createObjectIdentityConstraint(vm), "defaultVcoService")
            .items[0], "defaultVcoService"));
   }

   @Test
   public void theChosenDefaultServerIsProbedStoredAndUsed() throws Exception {
      // Kept so the end of the test can make the extension's server the default again.
      VcoRefType extensionServer = defaultServer();
      DefaultVcoChangeSpec spec = new DefaultVcoChangeSpec();
      spec.vcGuid = VC_GUID;
      spec.fixed = true;
      spec.vcoGuidOrAddress = "http://127.0.0.1:" + secondPort;
      // Nothing listens on secondPort here, so probing it fails with a HostCommunication fault.
      assertTrue(((ValidationResult)host.validate(extensionServer, spec)).error instanceof HostCommunication);
      // A bare host name is taken as https on port 8281.
      spec.vcoGuidOrAddress = "localhost";
      // The message shows the URL that was probed, and this check depends on it containing the
      // users endpoint.
      assertTrue(((ValidationResult)host.validate(extensionServer, spec)).error.getMessage()
            .contains("https://localhost:8281/vco/api/users"));
      // An address that is no URI is no server either.
      spec.fixed = false;
      // With fixed false, an address that does not parse still yields an error.
      spec.vcoGuidOrAddress = "no such server";
      assertNotNull(((ValidationResult)host.validate(extensionServer, spec)).error);
      spec.fixed = true;

      spec.vcoGuidOrAddress = "http://127.0.0.1:" + host.getVcoServer().getPort();
      assertNull(((ValidationResult)host.validate(extensionServer, spec)).error);
      assertNull(((OperationResult)host.apply(extensionServer, spec)).error);
      // The server chosen by address takes that address as its GUID.
      assertEquals(spec.vcoGuidOrAddress, defaultServer().getServerGuid());
      assertEquals(true, configuration().fixed);
      // The user's next session starts from the stored choice.
      HttpSession session = SessionUtil.getHttpSession();
      // A fresh session named next has no session state, so the default it sees must come from the
      // stored choice.
      SessionUtil.setHttpSession(new SimpleHttpSession("next"));
      try {
         assertEquals(spec.vcoGuidOrAddress, defaultServer().getServerGuid());
      } finally {
         // Puts the test's own session back so later queries run as before.
         SessionUtil.setHttpSession(session);
      }

      spec.fixed = false;
      // Choosing the extension's server by its GUID with fixed false undoes both stored changes.
      spec.vcoGuidOrAddress = extensionServer.getServerGuid();
      assertNull(((OperationResult)host.apply(extensionServer, spec)).error);
      assertEquals(extensionServer, defaultServer());
      assertEquals(false, configuration().fixed);
   }

   @Test
   public void extensionEntriesWithoutAServerEmailAreLeftOut() {
      // Two extension server entries; the first has a null email and the second has one.
      VcService vc = new VcService("vc-2", "https://vc-2.example.test/sdk", new Extension(Host.VCO_EXTENSION_KEY,
            new Extension.ServerInfo[] { new Extension.ServerInfo("https://vco-a.example.test", null),
                  new Extension.ServerInfo("https://vco-b.example.test", null, "vco-b@vc-2.example.test") }));
      // The current VC services are saved here so the finally block can put them back.
      Collection<VcService> vcServices = ViseUtil.getVcServices();
      // The session is pointed at this one VC service, keeping the current SSO token.
      VimSessionUtil.setSession(Collections.singletonList(vc), VimSessionUtil.getSsoToken());
      try {
         List<Configuration> configurations =
               host.getPluginContext().getBean(VcoUriAsExtensionLookup.class).getVcoServiceConfigurations(vc);
         assertEquals(1, configurations.size());
         // Only the entry with an email becomes a configuration.
         assertEquals("b", configurations.get(0).getServiceGuid());
      } finally {
         VimSessionUtil.setSession(vcServices, VimSessionUtil.getSsoToken());
      }
   }

   /** The base URL of the stand-in as the plug-in sees it. */
   private static String base() {
      return "http://localhost:" + host.getVcoServer().getPort();
   }

   private static VcoRefType[] servers() {
      // items[0] assumes the folder query returns one item; the same holds for the two helpers
      // below.
      return (VcoRefType[])value(query(QueryUtil.createObjectIdentityConstraint(ROOT_FOLDER), "vcoServices").items[0],
            "vcoServices");
   }

   private static VcoRefType defaultServer() {
      return (VcoRefType)value(query(QueryUtil.createObjectIdentityConstraint(ROOT_FOLDER), "defaultVcoService")
            .items[0], "defaultVcoService");
   }

   private static VcToVcoConnectionConfiguration configuration() {
      return (VcToVcoConnectionConfiguration)value(query(QueryUtil.createObjectIdentityConstraint(ROOT_FOLDER),
            "vcoConnectionConfiguration").items[0], "vcoConnectionConfiguration");
   }

   /** One run running, two waiting for input and three tasks (data file). */
   private static void assertCounters(ActiveObjectCounters counters) {
      assertEquals(1, counters.workflowExecutions);
      assertEquals(2, counters.userInteractions);
      assertEquals(3, counters.scheduledTasks);
   }

   /** Only the action whose workflow the server has, named after it. */
   private static void assertHelloAction(List<ActionItemInfo> actions) {
      // The wf-gone association is missing because the server has no such workflow.
      assertEquals(1, actions.size());
      assertEquals("wf-hello", actions.get(0).workflowId);
      assertEquals("Say hello", actions.get(0).name);
   }
}
