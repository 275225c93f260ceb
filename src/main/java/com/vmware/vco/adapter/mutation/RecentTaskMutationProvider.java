/*
 * Cancels a workflow execution named by a task URI when the task state spec asks for it. The vCO
 * service comes from the server GUID carried in the URI, and the cancel request goes through the
 * injected execution service.
 */
package com.vmware.vco.adapter.mutation;

import com.vmware.vco.adapter.dataservice.type.VcoRefType;
import com.vmware.vco.adapter.mutation.specs.ScheduledTaskStateSpec;
import com.vmware.vco.sdk.rest.WorkflowExecutionState;
import com.vmware.vco.session.VcoService;
import com.vmware.vco.session.WorkflowExecutionService;
import com.vmware.vise.core.model.OperationResult;
import com.vmware.vise.core.model.monitor.TaskStateSpec;

import java.net.URI;

public class RecentTaskMutationProvider extends AbstractExecutionMutationProvider {

   private WorkflowExecutionService executionService;

   public RecentTaskMutationProvider(WorkflowExecutionService executionService) {

      this.executionService = executionService;

   }

   /**
    * When spec.cancel is false, the result holds only the entity, with neither a result nor an
    * error.
    */
   public OperationResult apply(URI taskUri, TaskStateSpec spec) {
      OperationResult operationResult = new OperationResult();
      operationResult.entity = taskUri;
      try {
         if (spec.cancel) {
            VcoService vcoService = sessionFactory.getVcoServiceByVcoGuid(new VcoRefType(taskUri).getServerGuid());
            ScheduledTaskStateSpec taskSpec = new ScheduledTaskStateSpec();
            taskSpec.taskUri = taskUri;
            executionService.cancelWorkflowExecution(vcoService.getConfiguration(), taskSpec);
            // CANCELED is reported once the cancel call returns; an exception from any earlier
            // step leaves the result unset and is stored in error instead.
            operationResult.result = WorkflowExecutionState.CANCELED.value();
         }
      } catch (Exception e) {
         operationResult.error = e;
      }
      return operationResult;
   }
}
