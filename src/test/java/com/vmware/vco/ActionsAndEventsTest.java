package com.vmware.vco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.vmware.vco.adapter.dataservice.type.VcoPluginRefType;
import com.vmware.vco.adapter.dataservice.type.VcoRefType;
import com.vmware.vco.adapter.mutation.specs.WorkflowAssociationSpec;
import com.vmware.vco.data.uri.ModelObjectUriResolver;
import com.vmware.vco.persistence.VcoPersistenceProviderImpl;
import com.vmware.vco.session.ExtensionObjectUpdater;
import com.vmware.vco.session.NotificationService;
import com.vmware.vco.ui.actions.ActionItemInfo;
import com.vmware.vco.ui.actions.ActionStore;
import com.vmware.vco.ui.actions.dao.Action;
import com.vmware.vco.ui.model.workflow.WorkflowExecutionContext;
import com.vmware.vise.core.model.OperationResult;
import com.vmware.vise.store.PersistenceService;

import java.net.URI;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import host.HostDataService;

/**
 * Context-menu workflows, the session listener, references and notifications (jobs_rest.md J25-J28).
 * The session listener test ends the user session, so the tests run in name order and it comes last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ActionsAndEventsTest extends PluginTestBase {

   /**
    * Prefix of the context menu extension object ids; menu() appends the object type, e.g.
    * VirtualMachine.
    */
   private static final String MENU = "vsphere.vco.contextMenusActionSet.";

   /**
    * A reference to a workflow on the first server, its segment the endpoint path plus
    * workflows/<id>/.
    */
   private static VcoRefType workflow(String id) {
      return new VcoRefType(vcoService().getServiceGuid(), "vco:WorkflowItem",
            vcoService().getConfiguration().getVcoEnpointPath() + "workflows/" + id + "/");
   }

   /**
    * Tags mix the related types (VcoRelatedType_<type>) and the multi-selection marker; removals
    * pass a null name.
    */
   private static WorkflowAssociationSpec association(String workflowId, String name, String... tags) {
      WorkflowAssociationSpec spec = new WorkflowAssociationSpec();
      spec.workflow = workflow(workflowId);
      spec.workflowName = name;
      spec.tags = tags;
      return spec;
   }

   /**
    * Fails on an error of the result first, so the cast reads only a successful result.
    */
   private static ActionItemInfo[] actions(Object result) {
      assertNull(((OperationResult) result).error);
      return (ActionItemInfo[]) ((OperationResult) result).result;
   }

   /** A store of its own over the given persistence, as after a restart. */
   private static List<Action> storedActions(PersistenceService persistence) {
      return new ActionStore(new VcoPersistenceProviderImpl(persistence),
            host.getPluginContext().getBean(ExtensionObjectUpdater.class)).getActions();
   }

   private static String menu(String type) {
      return host.getExtensionService().getExtensionObjectXml(MENU + type);
   }

   /**
    * Polls up to 100 times 50 ms apart, about 5 s, then checks once more so a timeout fails the
    * assertion.
    */
   private static void await(Callable<Boolean> condition) throws Exception {
      for (int i = 0; i < 100 && !condition.call(); i++) {
         Thread.sleep(50);
      }
      assertTrue(condition.call());
   }

   /** Runs wf-hello through the plug-in; returns the id of the run. */
   private static String runWorkflow() throws Exception {
      OperationResult result = (OperationResult) host.add(runSpec(workflow("wf-hello"),
            param("who", "string", "world")));
      assertNull(result.error);
      // The run id is the last path segment; split drops trailing empty strings, so a trailing
      // slash still yields it.
      String[] path = ((WorkflowExecutionContext) result.result).getExecutionURI().split("/");
      return path[path.length - 1];
   }

   @Test
   public void associationRulesAndErrors() throws Exception {
      // Removing a workflow that has no actions is an error of the result (also on a store not read yet).
      OperationResult removed = (OperationResult) host.remove(workflow("wf-none"), association("wf-none", null));
      assertTrue(removed.error instanceof IllegalArgumentException);

      // A segment without a slash is the workflow id; only the exact marker enables multi-selection;
      // the menu escapes the name and puts a placeholder for a missing description.
      WorkflowAssociationSpec spec = association("wf-bare", "Greet & <wave>", "VcoRelatedType_ClusterComputeResource",
            "VcoMultiSelectionEnabled_not");
      spec.workflow.setSegment("wf-bare");
      ActionItemInfo[] added = actions(host.add(spec));
      assertEquals("wf-bare", added[0].workflowId);
      assertFalse(added[0].multiSelectionEnabled);
      String xml = menu("ClusterComputeResource");
      assertTrue(xml, xml.contains("<label>Greet &amp; &lt;wave&gt;</label>")
            && xml.contains("<description>[no desc] wf-bare</description>")
            && xml.contains("<acceptsMultipleTargets>false</acceptsMultipleTargets>"));
      // One host serves the whole class, so the association is removed to keep it out of later
      // tests.
      assertNull(((OperationResult) host.remove(workflow("wf-bare"), spec)).error);
   }

   @Test
   public void contextMenusFollowWorkflowAssociations() throws Exception {
      // With nothing persisted a store reads the bundled actions.xml, which holds none.
      assertTrue(storedActions(new PersistenceService()).isEmpty());

      ActionItemInfo[] added = actions(host.add(association("wf-hello", "Say hello", "VcoRelatedType_VirtualMachine",
            "VcoRelatedType_HostSystem", "VcoMultiSelectionEnabled")));
      assertEquals(2, added.length);
      assertEquals("wf-hello", added[0].workflowId);
      assertTrue(added[0].multiSelectionEnabled);
      String xml = menu("HostSystem");
      assertTrue(xml, xml.contains("<uid>" + added[0].actionId + "</uid>") && xml.contains("<label>Say hello</label>")
            && xml.contains("<acceptsMultipleTargets>true</acceptsMultipleTargets>"));

      // One action per workflow and type: the pair already there is not added again.
      Object[] results = (Object[]) host.addMulti(new WorkflowAssociationSpec[] {
            association("wf-hello", "Say hello", "VcoRelatedType_VirtualMachine"),
            association("wf-snapshot", "Take a snapshot", "VcoRelatedType_VirtualMachine") });
      assertEquals(0, actions(results[0]).length);
      assertEquals(1, actions(results[1]).length);
      assertTrue(menu("VirtualMachine").contains("<label>Take a snapshot</label>"));

      // apply replaces the workflow's types, remove drops all of the workflow's actions.
      assertEquals("Datastore", actions(host.apply(workflow("wf-hello"),
            association("wf-hello", "Say hello", "VcoRelatedType_Datastore")))[0].contextObjectType);
      assertEquals("wf-snapshot",
            ((OperationResult) host.remove(workflow("wf-snapshot"), association("wf-snapshot", null))).result);

      // A fresh store over the host's persistence shows what was saved: only wf-hello on Datastore
      // remains.
      List<Action> stored = storedActions(host.getPersistenceService());
      assertEquals(1, stored.size());
      assertEquals("wf-hello", stored.get(0).getWorkflowId());
      assertEquals("Datastore", stored.get(0).getContextObjectType());
      assertTrue(menu("Datastore").contains("<label>Say hello</label>"));
   }

   @Test
   public void notificationServiceRecordsTheServersChanges() throws Exception {
      final NotificationService notifications = (NotificationService) host.getPluginContext()
            .getBean("notificationService");
      notifications.setVcoService(vcoService());
      notifications.start();
      // The channel opens on the service's own thread: run until a change has come through.
      String run = null;
      // Keeps starting runs, up to 50 at 100 ms apart, since runs made before the channel opens
      // may not be seen; run keeps the last one.
      for (int i = 0; i < 50 && !notifications.hasChanges(); i++) {
         run = runWorkflow();
         Thread.sleep(100);
      }
      // Copied into a final local because run is reassigned and the lambda cannot capture it.
      final String last = run;
      await(() -> notifications.hasChange(last));
      notifications.clearChange(last);
      assertFalse(notifications.hasChange(last));
      final String next = runWorkflow();
      await(() -> notifications.hasChange(next));
      notifications.clearChanges();
      assertFalse(notifications.hasChanges());

      // After stop the listener takes at most the frame it is waiting for, then ends.
      notifications.stop();
      // The first run may still come in with the frame the listener was waiting on, so only the
      // second is checked.
      runWorkflow();
      String after = runWorkflow();
      // Leaves time in which a change would have arrived had the listener still been running.
      Thread.sleep(500);
      assertFalse(notifications.hasChange(after));
   }

   @Test
   public void referencesTurnIntoUidsAndUrisAndBack() {
      HostDataService data = host.getDataService();
      // The '=' and ',' in the segment check that the reference survives its string and URI forms.
      String segment = "http://localhost:8281/vco/api/catalog/AD/User/cn=John,ou=Sales/";
      VcoRefType ref = new VcoRefType("guid-1", "vco:VcoInventoryItem", segment);
      assertEquals(ref, data.toReference(ref.toString()));
      assertEquals(ref.toURI(), data.convert(ref, URI.class));
      assertEquals("vco:VcoInventoryItem", data.getType(ref.toURI()));
      assertEquals(ref, ModelObjectUriResolver.createObjectUriRef(ref.toURI()).asRefType());

      VcoPluginRefType pluginRef = new VcoPluginRefType("guid-1", "vco:PluginType", segment);
      assertEquals(pluginRef, data.toReference(pluginRef.toString()));
      assertEquals(URI.create(pluginRef.toString()), data.convert(pluginRef, URI.class));
      assertEquals("vco:PluginType", data.getType(URI.create(pluginRef.toString())));
   }

   @Test
   public void sessionListenerPublishesActionsOnDeployAndCleansUpOnSessionEnd() throws Exception {
      actions(host.add(association("wf-approve", "Request approval", "VcoRelatedType_Datacenter")));
      // As after a restart of the client, which lost the plug-in's extension objects.
      host.getExtensionService().updateExtensionObject(MENU + "Datacenter", () -> "<object/>");

      // Another package's deploy must not republish: after 300 ms the placeholder is still there.
      host.deployPackage("com.example.other");
      Thread.sleep(300);
      assertEquals("<object/>", menu("Datacenter"));
      host.deployPackage("com.vmware.vco");
      await(() -> menu("Datacenter").contains("<label>Request approval</label>"));

      host.endSession();
   }
}
