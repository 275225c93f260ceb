/*
 * Creates, reschedules and deletes scheduled workflow tasks on the vCO server that owns the target
 * reference. Each operation resolves that server's configuration from the reference's server GUID
 * and calls the task service. Any exception is returned in the result's error rather than thrown.
 * add first rewrites vSphere object parameters through the base class, then returns a reference
 * built from the new task's href.
 */
package com.vmware.vco.adapter.mutation;

import com.vmware.vco.adapter.Configuration;
import com.vmware.vco.adapter.TypeConstants;
import com.vmware.vco.adapter.dataservice.type.VcoRefType;
import com.vmware.vco.adapter.mutation.specs.ScheduledTaskChangeSpec;
import com.vmware.vco.adapter.mutation.specs.ScheduledTaskSpec;
import com.vmware.vco.session.TaskService;
import com.vmware.vco.session.VcoService;
import com.vmware.vco.ui.model.task.TaskInfo;
import com.vmware.vise.core.model.OperationResult;

public class ScheduledTaskMutationProvider extends AbstractExecutionMutationProvider {

   private TaskService taskService;

   public ScheduledTaskMutationProvider(TaskService taskService) {
      this.taskService = taskService;
   }

   public OperationResult add(ScheduledTaskSpec spec) {
      OperationResult result = new OperationResult();
      try {
         // This service is used only for rewriting the parameters; the configuration for creating
         // the task is looked up again from the same GUID.
         VcoService vcoService = sessionFactory.getVcoServiceByVcoGuid(spec.workflow.getServerGuid());
         validateParameters(spec.parameters, vcoService);
         TaskInfo taskInfo = taskService.createScheduledTask(getVcoServiceConfiguration(spec.workflow), spec);
         result.result = taskInfo;
         // The new reference carries the workflow's server GUID, so later apply and remove calls
         // on it resolve to the same server.
         result.entity = createTaskRef(taskInfo, spec.workflow.getServerGuid());
      } catch (Exception e) {
         result.error = e;
      }
      return result;
   }

   public OperationResult apply(VcoRefType taskMoRef, ScheduledTaskChangeSpec spec) {
      OperationResult result = new OperationResult();
      result.entity = taskMoRef;
      try {
         result.result = taskService.editTaskSchedule(getVcoServiceConfiguration(taskMoRef), taskMoRef, spec);
      } catch (Exception e) {
         result.error = e;
      }

      return result;
   }

   public OperationResult remove(VcoRefType taskMoRef, ScheduledTaskSpec spec) {
      OperationResult result = new OperationResult();
      result.entity = taskMoRef;
      try {
         taskService.deleteScheduledTask(getVcoServiceConfiguration(taskMoRef), taskMoRef);
      } catch (Exception e) {
         result.error = e;
      }

      return result;
   }

   /**
    * Looks the service up again on each call; no configuration is kept between operations.
    */
   private Configuration getVcoServiceConfiguration(VcoRefType targetObject) {
      VcoService vcoService = sessionFactory.getVcoServiceByVcoGuid(targetObject.getServerGuid());
      return vcoService.getConfiguration();
   }

   /**
    * Builds a scheduled-workflow reference whose segment is the task's href.
    */
   private VcoRefType createTaskRef(TaskInfo taskInfo, String serverGuid) {
      VcoRefType mor = new VcoRefType();
      mor.setServerGuid(serverGuid);
      mor.setType(TypeConstants.VCO_SCHEDULED_WORKFLOW);
      mor.setSegment(taskInfo.getHref());
      return mor;
   }
}
