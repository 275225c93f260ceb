/*
 * Tests the workflow plug-in through the host's query and mutation entry points. startRuns runs
 * once before all tests and fills the static guid, api and run hrefs that every test reads. The
 * private helpers build criteria and constraints for the inherited query, property, composite and
 * identity helpers, and turn a ResultSet into lists of keys, tasks or field ids for the
 * assertions. approve2 is answered only in the last test, so the other tests use approve1 whenever
 * they need a run that is still waiting.
 */
package com.vmware.vco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.vmware.vco.adapter.dataservice.type.VcoRefType;
import com.vmware.vco.adapter.mutation.specs.UserInteractionSpec;
import com.vmware.vco.ui.executions.dao.ExecutionParameter;
import com.vmware.vco.ui.model.workflow.WorkflowExecutionContext;
import com.vmware.vco.ui.model.workflow.WorkflowRunEvent;
import com.vmware.vco.ui.model.workflow.WorkflowRunInfoCriteria;
import com.vmware.vco.ui.presentation.dao.FieldModel;
import com.vmware.vco.ui.presentation.dao.PresentationModel;
import com.vmware.vim.binding.vmodl.ManagedObjectReference;
import com.vmware.vise.core.model.OperationResult;
import com.vmware.vise.core.model.ValidationResult;
import com.vmware.vise.core.model.monitor.ClientEventInfo;
import com.vmware.vise.core.model.monitor.ClientTaskInfo;
import com.vmware.vise.core.model.monitor.TaskState;
import com.vmware.vise.data.query.Comparator;
import com.vmware.vise.data.query.Conjoiner;
import com.vmware.vise.data.query.ObjectIdentityConstraint;
import com.vmware.vise.data.query.PropertyConstraint;
import com.vmware.vise.data.query.ResultItem;
import com.vmware.vise.data.query.ResultSet;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Workflow runs, Recent Tasks, related events and user interactions. The runs are started once,
 * through the plug-in, oldest first: two of wf-hello (they complete at once) and two of
 * wf-approve (they wait for an answer; only the second one is answered).
 */
public class WorkflowRunsTest extends PluginTestBase {

   /**
    * Guid of the service, used as the server guid in every reference the tests build.
    */
   private static String guid;
   /**
    * Base URL from the server's port; a workflow's fqn is api + "workflows/" + id + "/", for
    * example api + "workflows/wf-hello/".
    */
   private static String api;
   /**
    * Href segments of the four runs, set once in startRuns and only read afterwards.
    */
   private static String hello1, hello2, approve1, approve2;

   @BeforeClass
   public static void startRuns() throws Exception {
      // guid and api must be set before the first run call, because run and the criteria helpers
      // build references from them.
      guid = vcoService().getServiceGuid();
      api = "http://localhost:" + host.getVcoServer().getPort() + "/vco/api/";
      // The start order here is the order the listing test checks: newest first gives approve2,
      // approve1, hello2, hello1.
      hello1 = run("wf-hello", "who", "world");
      hello2 = run("wf-hello", "who", "moon");
      approve1 = run("wf-approve", "request", "a car");
      approve2 = run("wf-approve", "request", "a bike");
   }

   /** Starts a run a little after the last one and gives its href. */
   private static String run(String workflow, String input, String value) throws Exception {
      // The short pause gives each run a later start date than the one before, so sorting by
      // startDate has a strict order.
      Thread.sleep(5);
      VcoRefType ref = new VcoRefType(guid, "vco:WorkflowItem", api + "workflows/" + workflow + "/");
      // Asserting that error is null makes setup fail at once, instead of leaving a null href for
      // every test.
      OperationResult result = (OperationResult) host.add(runSpec(ref, param(input, "string", value)));
      assertNull(result.error);
      // The task of the result is a reference whose segment is the new run's href.
      return ((VcoRefType) result.task).getSegment();
   }

   private static WorkflowRunInfoCriteria runsOf(String workflow) {
      WorkflowRunInfoCriteria criteria = new WorkflowRunInfoCriteria();
      criteria.targetType = "vco:WorkflowRunInfo";
      // With a null workflow only the target type is set, so the criteria match the runs of every
      // workflow.
      if (workflow != null) {
         criteria.setServerGuid(guid);
         criteria.setFqn(api + "workflows/" + workflow + "/");
      }
      return criteria;
   }

   /** The object of that type and segment on the server. */
   private static ObjectIdentityConstraint identityOf(String type, String segment) {
      // The same type names both the constraint's target and the reference.
      return identity(type, new VcoRefType(guid, type, segment));
   }

   /** The Recent Tasks whose property equals the value. */
   private static PropertyConstraint property(String name, Object value) {
      // Always EQUALS; the refusal test changes the comparator afterwards to check that other
      // comparators are rejected.
      return property("vsphere:Task", name, Comparator.EQUALS, value);
   }

   /** The Recent Tasks keys (run hrefs) of the result. */
   private static List<String> keys(ResultSet result) {
      List<String> keys = new ArrayList<String>();
      // Keys keep the item order of the result, so a key's index is also its index in
      // result.items.
      for (Object info : values(result, "info")) {
         keys.add(((ClientTaskInfo) info).key);
      }
      return keys;
   }

   private static ClientTaskInfo task(ResultSet result, String href) {
      // Relies on info being the only requested property, so it is properties[0]; an href that is
      // not in the result gives index -1 and an ArrayIndexOutOfBoundsException.
      return (ClientTaskInfo) result.items[keys(result).indexOf(href)].properties[0].value;
   }

   private static List<String> fieldIds(PresentationModel model) {
      List<String> ids = new ArrayList<String>();
      // Only the first group of the first step is read, which is where these forms place all their
      // fields.
      for (FieldModel field : model.steps.get(0).groups.get(0).fields) {
         ids.add(field.id);
      }
      return ids;
   }

   @Test
   public void listsRunsOfAllOrOfOneWorkflowAndGivesOneRunWithItsLogs() {
      // newest first, unless asked otherwise
      assertEquals(Arrays.<Object>asList(approve2, approve1, hello2, hello1),
            values(query(runsOf(null), "href"), "href"));

      WorkflowRunInfoCriteria hello = runsOf("wf-hello");
      hello.setState(new String[] { "completed" });
      hello.setSortBy("startDate");
      hello.setIsAscOrder(true);
      assertEquals(Arrays.<Object>asList(hello1, hello2), values(query(hello, "href"), "href"));
      // Ascending, the completed hello runs are hello1, hello2; skipping 1 and keeping 1 leaves
      // only hello2.
      hello.setStartIndex(1);
      hello.setMaxRowCount(1);
      assertEquals(Arrays.<Object>asList(hello2), values(query(hello, "href"), "href"));
      hello.setIsAscOrder(false);
      hello.setStartIndex(0);
      // Start 0 and a row count of -1 return every matching run, now in descending order.
      hello.setMaxRowCount(-1);
      assertEquals(Arrays.<Object>asList(hello2, hello1), values(query(hello, "href"), "href"));

      // An identity constraint matches a single run, so items[0] is that run.
      ResultItem run = query(identityOf("vco:WorkflowRunInfo", hello1), "state", "parameters", "logs").items[0];
      assertEquals("completed", value(run, "state"));
      ExecutionParameter who = ((List<ExecutionParameter>) value(run, "parameters")).get(0);
      assertEquals("[in] who", who.name);
      assertEquals("world", who.assignment);
      List<WorkflowRunEvent> logs = (List<WorkflowRunEvent>) value(run, "logs");
      assertEquals("Workflow 'Say hello' started", logs.get(0).getDisplayName());
   }

   @Test
   public void recentTasksGivesRecentActiveOneWorkflowsGivenAndPagedRuns() {
      ResultSet recent = query(property("info.recentTasks", true), "info");
      assertTrue(keys(recent).containsAll(Arrays.asList(hello1, hello2)));
      // A completed run counts as recent while a waiting one does not, as checked here.
      assertFalse(keys(recent).contains(approve1));
      ClientTaskInfo done = task(recent, hello1);
      assertEquals(TaskState.SUCCESS, done.state);
      assertEquals(100, done.progress);
      assertFalse(done.cancelable);
      assertEquals("administrator@example.test", done.initiator);
      assertNotNull(done.completionTime);
      // The entity is a URI of the form "vco:" + guid + ",vco:WorkflowItem," + the workflow's fqn.
      assertEquals(URI.create("vco:" + guid + ",vco:WorkflowItem," + api + "workflows/wf-hello/"), done.entity);

      // no run of the stand-in is "running": one waits or has completed
      assertEquals(0, query(property("info.activeTasks", true), "info").items.length);

      ResultSet approvals = query(
            property("info.entity", new VcoRefType(guid, "vco:WorkflowItem", api + "workflows/wf-approve/")), "info");
      ClientTaskInfo waiting = task(approvals, approve1);
      assertEquals(TaskState.RUNNING, waiting.state);
      // A waiting run reports progress -1 and no completion time, unlike the 100 of a completed
      // run.
      assertEquals(-1, waiting.progress);
      assertTrue(waiting.cancelable);
      assertNull(waiting.completionTime);

      // rootTasks takes an array of run hrefs and returns only those runs.
      assertEquals(Arrays.asList(hello2), keys(query(property("info.rootTasks", new Object[] { hello2 }), "info")));
      // Newest first, the runs are approve2, approve1, hello2, hello1; with 2 per source, page 1
      // is the second pair, so pages count from zero.
      assertEquals(Arrays.asList(hello2, hello1), keys(query(composite("vsphere:Task", Conjoiner.AND,
            property("info.currentPage", 1), property("info.maxResultsPerSource", 2)), "info")));
   }

   @Test
   public void recentTasksRefusesOtherComparatorsAndLeavesOtherQueriesEmpty() {
      PropertyConstraint notEquals = property("info.recentTasks", true);
      notEquals.comparator = Comparator.NOT_EQUALS;
      // The refusal comes back as the error of the ResultSet and is not thrown.
      assertTrue(query(notEquals, "info").error instanceof IllegalArgumentException);
      // A property that Recent Tasks does not handle gives no items and no error.
      assertEquals(0, query(property("info.name", "Say hello"), "info").items.length);
      // A reference to an inventory object of another kind, used as the entity, matches no run.
      ManagedObjectReference vm = new ManagedObjectReference("VirtualMachine", "vm-1", guid);
      assertEquals(0,
            query(composite("vsphere:Task", Conjoiner.AND, property("info.entity", vm)), "info").items.length);
   }

   @Test
   public void relatedEventsAreTheLogsOfTheRunOfAnEventChain() {
      // The event chain id and server guid are taken from the task, so events are found through
      // the task and not through the href.
      ClientTaskInfo task = task(query(property("info.rootTasks", new Object[] { hello1 }), "info"), hello1);
      ResultSet events = query(composite("Event", Conjoiner.AND, property("info.serverGuid", task.serverGuid),
            property("info.eventChainId", task.eventChainId)), "info");
      assertNull(events.error);
      List<String> messages = new ArrayList<String>();
      for (Object info : values(events, "info")) {
         messages.add(((ClientEventInfo) info).fullFormattedMessage);
         assertEquals("administrator@example.test", ((ClientEventInfo) info).userName);
         assertNotNull(((ClientEventInfo) info).createdTime);
      }
      // The events are the run's logs in order: started, then completed.
      assertEquals(Arrays.asList("Workflow 'Say hello' started", "Workflow 'Say hello' completed"), messages);
   }

   @Test
   public void listsWaitingInteractionsAndGivesOneWithItsInputsAndForm() {
      ResultSet all = query(ofType("vco:UserInteractionRunInfo"), "href", "state", "displayName");
      // An interaction's href is its run's href followed by "interaction/"; an absent href gives
      // -1 and the next line fails.
      int at = values(all, "href").indexOf(approve1 + "interaction/");
      assertEquals("waiting", value(all.items[at], "state"));
      assertEquals("Approve the request", value(all.items[at], "displayName"));

      ResultItem one = query(identityOf("vco:UserInteractionRunInfo", approve1 + "interaction/"), "parameters",
            "presentationModel").items[0];
      List<String> inputs = new ArrayList<String>();
      for (ExecutionParameter input : (List<ExecutionParameter>) value(one, "parameters")) {
         inputs.add(input.name);
      }
      assertEquals(Arrays.asList("approved", "comment", "approver"), inputs);
      // The form lists its fields in the same order as the interaction's inputs.
      assertEquals(inputs, fieldIds((PresentationModel) value(one, "presentationModel")));
   }

   @Test
   public void answeringAnInteractionChecksItsInputsAndLetsTheRunComplete() throws Exception {
      VcoRefType interaction = new VcoRefType(guid, "vco:UserInteractionRunInfo", approve2 + "interaction/");
      UserInteractionSpec spec = new UserInteractionSpec();
      spec.workflow = interaction;
      // Only approved is given, so approver is missing.
      spec.parameters = Arrays.asList(param("approved", "boolean", true));
      ValidationResult check = (ValidationResult) host.validate(interaction, spec);
      assertNull(check.error);
      PresentationModel form = ((WorkflowExecutionContext) check.result).getPresentation();
      assertFalse(form.valid);
      // Field 2 is approver, third in the input order shown above; it carries the one message
      // about the missing value.
      assertEquals(1, form.steps.get(0).groups.get(0).fields.get(2).messages.size());
      // an answer with an input missing is not sent
      OperationResult refused = (OperationResult) host.add(spec);
      assertNull(refused.error);
      // A refused answer gives neither an error nor a result, and the run stays waiting.
      assertNull(refused.result);
      ObjectIdentityConstraint run = identityOf("vco:WorkflowRunInfo", approve2);
      assertEquals("waiting", value(query(run, "state").items[0], "state"));

      // With approver added, the answer is complete and is sent.
      spec.parameters = Arrays.asList(param("approved", "boolean", true), param("approver", "string", "Jane"));
      OperationResult answered = (OperationResult) host.add(spec);
      assertNull(answered.error);
      assertEquals("running", answered.result);
      assertEquals(approve2, ((VcoRefType) answered.entity).getSegment());
      // Although the answer reports "running", the run's state has reached completed by the next
      // query.
      assertEquals("completed", value(query(run, "state").items[0], "state"));
   }
}
