/*
 * Schedules tasks for wf-hello with host.add, changes them with host.apply and deletes them with
 * host.remove, then reads them back as vco:VcoScheduledWorkflow through the query helpers. Tasks
 * are not cleaned up and one host serves the whole class, so each test uses its own task names and
 * checks listings with contains or index tests rather than exact contents. Every expected
 * recurrence pattern comes from the fixed date of start().
 */
package com.vmware.vco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.vmware.vco.adapter.dataservice.type.VcoRefType;
import com.vmware.vco.adapter.mutation.specs.ScheduledTaskChangeSpec;
import com.vmware.vco.adapter.mutation.specs.ScheduledTaskSpec;
import com.vmware.vco.ui.executions.dao.ExecutionParameter;
import com.vmware.vco.ui.model.task.TaskInfo;
import com.vmware.vise.core.model.BooleanDataObject;
import com.vmware.vise.core.model.OperationResult;
import com.vmware.vise.data.query.Comparator;
import com.vmware.vise.data.query.Conjoiner;
import com.vmware.vise.data.query.ResultItem;
import com.vmware.vise.data.query.ResultSet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Scheduled workflows (jobs_rest.md J19-J22): list, details, schedule, change and delete tasks. */
public class ScheduledWorkflowsTest extends PluginTestBase {

   private static final String TYPE = "vco:VcoScheduledWorkflow";

   /** Monday 4 March 2024, 09:05 local time. */
   private static Date start() throws Exception {
      // Parsed in the JVM's default time zone; the expected patterns below take their weekday,
      // day, hour and minute from this value.
      return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2024-03-04 09:05");
   }

   private static ScheduledTaskSpec spec(String name, String cycle) throws Exception {
      ScheduledTaskSpec spec = new ScheduledTaskSpec();
      spec.name = name;
      spec.recurrenceCycle = cycle;
      spec.scheduleStartDate = start();
      spec.workflow = new VcoRefType(vcoService().getServiceGuid(), "vco:WorkflowItem",
            "http://localhost:" + host.getVcoServer().getPort() + "/vco/api/workflows/wf-hello/");
      return spec;
   }

   /** Schedules the task through the plug-in and returns its reference. */
   private static VcoRefType schedule(ScheduledTaskSpec spec) throws Exception {
      // The result holds the new task's TaskInfo, and entity holds the reference that later
      // queries use as identity.
      OperationResult result = (OperationResult) host.add(spec);
      assertNull(result.error);
      return (VcoRefType) result.entity;
   }

   private static ResultSet details(VcoRefType task, String... properties) {
      return query(identity(TYPE, task), properties);
   }

   @Test
   public void listsSearchesAndDescribesTasks() throws Exception {
      // b is scheduled before a, yet the listing must put List a first, so the order of creation
      // does not decide the listing order.
      VcoRefType b = schedule(spec("List b", "every-days"));
      schedule(spec("List a", "every-days"));

      ResultSet listed = query(ofType(TYPE), "name");
      List<Object> all = values(listed, "name");
      assertTrue(all.indexOf("List a") >= 0 && all.indexOf("List a") < all.indexOf("List b"));
      // Of the data file's tasks, the one the user may neither run nor edit is left out.
      assertFalse(all.contains("Greet the lab"));
      // The index in the name list is also the index of the item, since values() keeps item order.
      VcoRefType seeded = (VcoRefType) listed.items[all.indexOf("Greet every morning")].resourceObject;
      ResultSet found = query(property(TYPE, "name", Comparator.EQUALS, "List b"), "name");
      assertEquals(Arrays.asList((Object) "List b"), values(found, "name"));
      assertEquals(b, found.items[0].resourceObject);
      // CONTAINS List matches both new tasks, and CONTAINS b then leaves only List b.
      assertEquals(1, query(composite(TYPE, Conjoiner.AND, property(TYPE, "name", Comparator.CONTAINS, "List"),
            property(TYPE, "name", Comparator.CONTAINS, "b")), "name").items.length);
      // A root node reference with an empty segment: tasks in the parent relation to it include
      // both new ones.
      VcoRefType root = new VcoRefType(vcoService().getServiceGuid(), "vco:RootVcoNode", "");
      assertTrue(values(query(related(TYPE, "parent", root), "name"), "name")
            .containsAll(Arrays.asList("List a", "List b")));

      ResultItem item = details(b, "name", "recurrencePattern", "workflow", "workflowExecutable", "executable",
            "privileges").items[0];
      assertEquals("List b", value(item, "name"));
      // Daily tasks give hour:minute:second without zero padding, so 09:05 becomes 9:5:00.
      assertEquals("9:5:00", value(item, "recurrencePattern"));
      assertTrue(((VcoRefType) value(item, "workflow")).getSegment().endsWith("/workflows/wf-hello/"));
      assertEquals(true, value(item, "workflowExecutable"));
      // workflowExecutable is a plain Boolean, while executable is wrapped in a BooleanDataObject.
      assertEquals(true, ((BooleanDataObject) value(item, "executable")).value);
      assertEquals(true, ((Map<?, ?>) value(item, "privileges")).get("editable"));
      // The task from the data names its workflow, and it may be run but not edited.
      item = details(seeded, "name", "workflowName", "editable", "privileges").items[0];
      assertEquals(Arrays.asList("Greet every morning", "Say hello", false),
            Arrays.asList(value(item, "name"), value(item, "workflowName"),
                  ((BooleanDataObject) value(item, "editable")).value));
      assertEquals(false, ((Map<?, ?>) value(item, "privileges")).get("editable"));
      assertEquals(true, ((Map<?, ?>) value(item, "privileges")).get("executable"));
   }

   @Test
   public void schedulesAWorkflow() throws Exception {
      ScheduledTaskSpec spec = spec("Greet weekly", "every-weeks");
      spec.description = "Greets the world";
      // Thirty days after the start: 86400000 ms per day times 30.
      spec.scheduleEndDate = new Date(start().getTime() + 86400000L * 30);
      spec.parameters = Arrays.asList(param("who", "string", "world"));
      OperationResult result = (OperationResult) host.add(spec);

      assertNull(result.error);
      TaskInfo info = (TaskInfo) result.result;
      // Weekly patterns give the weekday, then the zero-padded time, unlike the unpadded daily
      // form.
      assertEquals("Mon 09:05:00", info.getRecurrencePattern());
      assertEquals(spec.scheduleEndDate, info.getScheduleEndDate().getTime());
      ResultItem item = details((VcoRefType) result.entity, "description", "inputParameters").items[0];
      assertEquals("Greets the world", value(item, "description"));
      assertEquals("world", ((ExecutionParameter) ((List<?>) value(item, "inputParameters")).get(0)).assignment);
   }

   @Test
   public void changesSuspendsAndResumesATask() throws Exception {
      VcoRefType task = schedule(spec("Change me", "every-days"));
      ScheduledTaskChangeSpec change = new ScheduledTaskChangeSpec();
      change.name = "Changed";
      change.recurrenceCycle = "every-hours";
      change.recurrencePattern = "30:00";
      change.state = "suspended";

      OperationResult result = (OperationResult) host.apply(task, change);

      assertNull(result.error);
      ResultItem item = details(task, "name", "recurrenceCycle", "recurrencePattern", "state").items[0];
      assertEquals(Arrays.asList("Changed", "every-hours", "30:00", "suspended"), Arrays.asList(value(item, "name"),
            value(item, "recurrenceCycle"), value(item, "recurrencePattern"), value(item, "state")));
      // A new spec that sets only the state to pending resumes the task, and the returned TaskInfo
      // shows that state.
      change = new ScheduledTaskChangeSpec();
      change.state = "pending";
      assertEquals("pending", ((TaskInfo) ((OperationResult) host.apply(task, change)).result).getState());
   }

   @Test
   public void deletesATask() throws Exception {
      VcoRefType task = schedule(spec("Delete me", "one-time"));

      // An empty ScheduledTaskSpec is enough; the task to delete is chosen by its reference.
      OperationResult result = (OperationResult) host.remove(task, new ScheduledTaskSpec());

      assertNull(result.error);
      // Reading a deleted task gives an empty set with no error, while deleting it again gives an
      // error.
      ResultSet gone = details(task, "name");
      assertNull(gone.error);
      assertEquals(0, gone.items.length);
      assertNotNull(((OperationResult) host.remove(task, new ScheduledTaskSpec())).error);
   }

   @Test
   public void defaultPatternComesFromTheStartDateOfTheCycle() throws Exception {
      List<String> patterns = new ArrayList<String>();
      for (String cycle : new String[] { "every-minutes", "every-hours", "every-months", "one-time" }) {
         // With no pattern given, each cycle takes one from the start: every-minutes gives 00,
         // every-hours 5:00, every-months 04 09:05:00 with the day first, and one-time none.
         patterns.add(((TaskInfo) ((OperationResult) host.add(spec("Pattern", cycle))).result).getRecurrencePattern());
      }
      assertEquals(Arrays.asList("00", "5:00", "04 09:05:00", null), patterns);
      ScheduledTaskSpec given = spec("Given", "every-days");
      given.recurrencePattern = "23:59:00";
      assertEquals("23:59:00", ((TaskInfo) ((OperationResult) host.add(given)).result).getRecurrencePattern());
      // A spec with no recurrence cycle is rejected with an error in the result.
      assertNotNull(((OperationResult) host.add(spec("No cycle", null))).error);
   }

   @Test
   public void detailsOfNoSupportedPropertyOrOfAWholeServer() throws Exception {
      VcoRefType task = schedule(spec("Details", "every-days"));

      // Asking only for an unknown property still gives one property back, disabledOperations.
      ResultItem bare = details(task, "unknown").items[0];
      assertEquals("disabledOperations", bare.properties[0].propertyName);
      assertEquals(1, bare.properties.length);
      // An identity with an empty segment stands for the whole server and lists its tasks,
      // including the one just made.
      assertTrue(values(details(new VcoRefType(vcoService().getServiceGuid(), TYPE, ""), "name"), "name")
            .contains("Details"));
   }
}
