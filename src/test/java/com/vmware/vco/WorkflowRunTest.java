/*
 * Checks a workflow's input form, input validation, runs and the cancelling of runs through the
 * host's query, validate, add and apply calls. workflow() finds a workflow by name and retypes its
 * URI for the call at hand. Run specs are built from param() values by runSpec. add returns an
 * OperationResult whose task is the run's URI, and runRef retypes that as vco:WorkflowRunInfo.
 * state and inputs then query that run, so a run's state and stored inputs can be checked after
 * each step.
 */
package com.vmware.vco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.vmware.vco.adapter.dataservice.type.VcoRefType;
import com.vmware.vco.adapter.mutation.specs.WorkflowExecutionSpec;
import com.vmware.vco.adapter.mutation.specs.WorkflowExecutionStatusSpec;
import com.vmware.vco.ui.common.InventoryObjectRef;
import com.vmware.vco.ui.executions.dao.ExecutionParameter;
import com.vmware.vco.ui.executions.dao.VcoObject;
import com.vmware.vco.ui.model.workflow.WorkflowExecutionContext;
import com.vmware.vco.ui.presentation.dao.FieldModel;
import com.vmware.vco.ui.presentation.dao.FieldModel.FieldTypeModel;
import com.vmware.vco.ui.presentation.dao.GroupModel;
import com.vmware.vco.ui.presentation.dao.PresentationModel;
import com.vmware.vco.ui.presentation.dao.StepModel;
import com.vmware.vise.core.model.OperationResult;
import com.vmware.vise.core.model.ValidationResult;
import com.vmware.vise.core.model.monitor.TaskStateSpec;
import com.vmware.vise.data.query.QueryUtil;
import com.vmware.vise.data.query.ResultItem;
import com.vmware.vise.data.query.ResultSet;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.DatatypeConverter;

import org.junit.Test;

/**
 * A workflow's input form, validating its inputs, running it and cancelling a run (jobs J10-J13).
 */
public class WorkflowRunTest extends PluginTestBase {

   /** The VC server of the session (test-host.properties). */
   private static final String VC_GUID = "6a4f1d0e-3c2b-4e5f-9a8b-7c6d5e4f3a2b";
   /**
    * VM reference in URN form built with the VC GUID; the run's stored input shows it changed to
    * another form.
    */
   private static final String VM_ID = "urn:vmomi:VirtualMachine:vm-42:" + VC_GUID;

   @Test
   public void inputFormHasFieldsDefaultsAndRoots() {
      // The form is read from the presentation item type of the workflow, not the workflow item
      // itself.
      ResultSet result = query(QueryUtil.createObjectIdentityConstraint(
            workflow("Tell a user about a machine", "vco:WorkflowPresentationItem")), "presentationModel");
      assertNull(result.error);
      Map<String, FieldModel> fields = fields((PresentationModel)value(result.items[0], "presentationModel"));
      // Field ids come in form order, across steps and then groups.
      assertEquals(Arrays.asList("user", "vm", "note", "priority", "urgent", "due", "tags", "then"),
            new ArrayList<String>(fields.keySet()));
      assertEquals(FieldTypeModel.ARRAY, fields.get("tags").fieldType);
      assertTrue(fields.get("user").constraints.mandatory);

      VcoObject user = (VcoObject)fields.get("user").value;
      assertEquals("AD:User", user.type);
      assertEquals("user-jdoe", user.id);
      assertEquals("John Doe", user.displayValue);
      assertEquals("Please have a look", fields.get("note").value);
      // Number defaults arrive as Double values.
      assertEquals(2.0, fields.get("priority").value);
      assertEquals(Boolean.TRUE, fields.get("urgent").value);
      // The due default is compared as a Date parsed from an ISO 8601 UTC time.
      assertEquals(DatatypeConverter.parseDateTime("2030-01-31T09:00:00Z").getTime(), fields.get("due").value);
      // The array field tags has no default value.
      assertNull(fields.get("tags").value);

      // rootElements holds the objects where each field's picker starts; the user picker starts at
      // an AD organizational unit.
      InventoryObjectRef unit = fields.get("user").decorators.rootElements.get(0);
      assertEquals("OrganizationalUnit", unit.type);
      assertTrue(unit.value.endsWith("/vco/api/inventory/AD/OrganizationalUnit/ou-sales/"));
      InventoryObjectRef vcRoot = fields.get("vm").decorators.rootElements.get(0);
      // The vm picker starts at the VC server's root folder, given as type, id and server GUID.
      assertEquals(Arrays.asList("Folder", "group-d1", VC_GUID),
            Arrays.asList(vcRoot.type, vcRoot.value, vcRoot.serverGuid));
      InventoryObjectRef library = fields.get("then").decorators.rootElements.get(0);
      assertEquals("vco:RootWorkflowCategory", library.type);
      assertTrue(library.value.endsWith("/vco/api/inventory/System/Workflows"));
   }

   @Test
   public void validateFindsAMissingMandatoryInput() throws Exception {
      VcoRefType hello = workflow("Say hello", "vco:WorkflowItem");
      // A null href starts a new form; the mandatory who input is left out on purpose.
      PresentationModel model = validate(hello, null, param("times", "number", 2.0));
      assertFalse(model.valid);
      assertEquals("A value is required for 'Who to greet'", fields(model).get("who").messages.get(0).message);
      // Again on the same form, now with the input
      assertTrue(validate(hello, model.href, param("who", "string", "Ann")).valid);
   }

   @Test
   public void runStartsWithTheInputsGiven() throws Exception {
      VcoRefType notify = workflow("Tell a user about a machine", "vco:WorkflowItem");
      // A fixed instant in milliseconds, so the stored input can be compared by equality.
      Date due = new Date(1900000000000L);
      // With the date, array and VM inputs, this run should finish with the completed state.
      OperationResult result = (OperationResult)host.add(runSpec(notify, param("note", "string", "Disk full"),
            param("priority", "number", 1.0), param("urgent", "boolean", true), param("due", "Date", due),
            param("tags", "Array/string", Arrays.asList("disk", "lab")),
            param("vm", "VC:VirtualMachine", object("VC:VirtualMachine", VM_ID))));
      assertNull(result.error);
      WorkflowExecutionContext run = (WorkflowExecutionContext)result.result;
      assertEquals("completed", run.getState());
      // The execution URI sits under the workflow's segment in executions/.
      assertTrue(run.getExecutionURI().startsWith(notify.getSegment() + "executions/"));
      // The task of the result is a reference to the same run URI.
      assertEquals(run.getExecutionURI(), ((VcoRefType)result.task).getSegment());

      Map<String, Object> inputs = inputs(runRef(result));
      assertEquals(Arrays.asList("Disk full", 1.0, true, due, Arrays.asList("disk", "lab")), Arrays.asList(
            inputs.get("note"), inputs.get("priority"), inputs.get("urgent"), inputs.get("due"), inputs.get("tags")));
      // The VM URN was changed to the VC host plus the VM's id.
      assertEquals("vc.example.com/vm-42", ((VcoObject)inputs.get("vm")).id);
   }

   @Test
   public void cancelEndsAWaitingRun() throws Exception {
      VcoRefType approve = workflow("Request approval", "vco:WorkflowItem");
      // Two runs of the approval workflow, which wait for input instead of completing.
      OperationResult first = (OperationResult)host.add(runSpec(approve, param("request", "string", "A day off")));
      OperationResult second = (OperationResult)host.add(runSpec(approve, param("request", "string", "A new desk")));
      VcoRefType firstRun = runRef(first);
      assertEquals("waiting", state(firstRun));

      // The first run is cancelled through a status spec, and the second through a task cancel
      // request.
      WorkflowExecutionStatusSpec status = new WorkflowExecutionStatusSpec();
      status.workflowExecution = firstRun;
      status.status = "canceled";
      assertEquals("canceled", ((OperationResult)host.apply(firstRun, status)).result);
      TaskStateSpec cancel = new TaskStateSpec();
      cancel.cancel = true;
      assertEquals("canceled", ((OperationResult)host.apply(second.task, cancel)).result);
      assertEquals("canceled", state(firstRun));
      assertEquals("canceled", state(runRef(second)));
   }

   @Test
   public void validateNamesUnnamedObjectsAfterTheFieldOfTheirType() throws Exception {
      VcoRefType snapshot = workflow("Take a snapshot", "vco:WorkflowItem");
      // Name and type are left null; validation fills them in from the form field whose type
      // matches the object.
      ExecutionParameter single = param(null, null, object("VC:VirtualMachine", "vc.example.com/vm-7"));
      assertTrue(validate(snapshot, null, single).valid);
      assertEquals(Arrays.asList("vm", "VC:VirtualMachine"), Arrays.asList(single.name, single.type));
      // A list of them goes to a field of their own type as its first element
      VcoObject vm = object("VC:VirtualMachine", "vc.example.com/vm-8");
      ExecutionParameter list = param(null, null, new ArrayList<Object>(Arrays.asList(vm)));
      assertTrue(validate(snapshot, null, list).valid);
      assertEquals("vm", list.name);
      // The list is replaced by its first element, the very same object.
      assertSame(vm, list.assignment);
   }

   @Test
   public void runLeavesOutEmptyInputs() throws Exception {
      VcoRefType notify = workflow("Tell a user about a machine", "vco:WorkflowItem");
      // The empty string and the null number should be left out of the run's inputs.
      OperationResult result = (OperationResult)host.add(runSpec(notify,
            param("note", "string", ""), param("priority", "number", null),
            param("vc", "VC:SdkConnection", object("VC:SdkConnection", "urn:vmomi:Folder:group-d1:" + VC_GUID))));
      Map<String, Object> inputs = inputs(runRef(result));
      assertEquals(Arrays.asList("vc"), new ArrayList<String>(inputs.keySet()));
      // An SDK connection is given by its host alone
      assertEquals("vc.example.com", ((VcoObject)inputs.get("vc")).id);
   }

   @Test
   public void onlyACancelRequestCancelsAndOnlyAWaitingRun() throws Exception {
      VcoRefType run = runRef((OperationResult)host.add(runSpec(workflow("Request approval", "vco:WorkflowItem"),
            param("request", "string", "A day off"))));
      WorkflowExecutionStatusSpec status = new WorkflowExecutionStatusSpec();
      // Any status other than canceled gives neither a result nor an error, and the run is left as
      // it was.
      status.status = "running";
      OperationResult result = (OperationResult)host.apply(run, status);
      assertNull(result.result);
      assertNull(result.error);
      // A TaskStateSpec without cancel set does nothing either.
      result = (OperationResult)host.apply(run, new TaskStateSpec());
      assertNull(result.result);
      assertEquals("waiting", state(run));

      // Say hello completes at once, so asking to cancel it gives an error and its state stays
      // completed.
      VcoRefType done = runRef((OperationResult)host.add(runSpec(workflow("Say hello", "vco:WorkflowItem"),
            param("who", "string", "Ann"))));
      status.status = "canceled";
      result = (OperationResult)host.apply(done, status);
      assertNull(result.result);
      assertNotNull(result.error);
      assertEquals("completed", state(done));
   }

   /** The workflow of that name, as a reference of the given type. */
   private static VcoRefType workflow(String name, String type) {
      // Returns the first listed workflow with that name and fails the test if none has it.
      for (ResultItem item : query(ofType("vco:WorkflowItem"), "name").items) {
         if (name.equals(value(item, "name"))) {
            // The listed resource object is the workflow's URI, wrapped so its type can be
            // changed.
            VcoRefType ref = new VcoRefType((URI)item.resourceObject);
            ref.setType(type);
            return ref;
         }
      }
      throw new AssertionError("No workflow " + name);
   }

   private static VcoObject object(String type, String id) {
      VcoObject object = new VcoObject();
      object.type = type;
      object.id = id;
      return object;
   }

   private static PresentationModel validate(VcoRefType workflow, String presentationHref,
         ExecutionParameter... parameters) throws Exception {
      WorkflowExecutionSpec spec = runSpec(workflow, parameters);
      // A non-null href validates again on an existing form rather than starting a new one.
      spec.presentationHref = presentationHref;
      ValidationResult result = (ValidationResult)host.validate(workflow, spec);
      assertNull(result.error);
      // The returned model carries the valid flag and the per-field messages.
      return ((WorkflowExecutionContext)result.result).getPresentation();
   }

   /** The form's fields by id, in order. */
   private static Map<String, FieldModel> fields(PresentationModel model) {
      // LinkedHashMap keeps the form order; if an id repeats, the later field replaces the earlier
      // one.
      Map<String, FieldModel> fields = new LinkedHashMap<String, FieldModel>();
      for (StepModel step : model.steps) {
         for (GroupModel group : step.groups) {
            for (FieldModel field : group.fields) {
               fields.put(field.id, field);
            }
         }
      }
      return fields;
   }

   private static VcoRefType runRef(OperationResult added) {
      assertNull(added.error);
      VcoRefType task = (VcoRefType)added.task;
      // Same server and segment as the task, but typed as run info so that run properties can be
      // queried.
      return new VcoRefType(task.getServerGuid(), "vco:WorkflowRunInfo", task.getSegment());
   }

   private static Object runProperty(VcoRefType run, String property) {
      ResultSet result = query(QueryUtil.createObjectIdentityConstraint(run), property);
      // Fails the test when the run query returns no items.
      assertNotNull(result.items);
      return value(result.items[0], property);
   }

   private static String state(VcoRefType run) {
      return (String)runProperty(run, "state");
   }

   /** The inputs of the run on the server, by name. */
   private static Map<String, Object> inputs(VcoRefType run) {
      Map<String, Object> inputs = new LinkedHashMap<String, Object>();
      for (Object each : (List<?>)runProperty(run, "parameters")) {
         ExecutionParameter parameter = (ExecutionParameter)each;
         // Input names on the server carry an "[in] " prefix, which is removed so keys match the
         // names the tests pass in.
         inputs.put(parameter.name.replace("[in] ", ""), parameter.assignment);
      }
      return inputs;
   }
}
