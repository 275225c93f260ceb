/*
 * Answers a pending user interaction of a workflow run after checking the answers against the
 * server. add rewrites vSphere object parameters and runs validate. Only when the returned
 * presentation is valid does it send the answer and report RUNNING. validate asks the execution
 * service to check the parameters and then lets the root object locator post-process the
 * presentation. Errors from either step come back in the result instead of being thrown.
 */
package com.vmware.vco.adapter.mutation;

import com.vmware.vco.adapter.dataservice.type.VcoRefType;
import com.vmware.vco.adapter.mutation.specs.ExecutionSpec;
import com.vmware.vco.adapter.mutation.specs.UserInteractionSpec;
import com.vmware.vco.sdk.rest.WorkflowExecutionState;
import com.vmware.vco.session.UserInteractionService;
import com.vmware.vco.session.VcoService;
import com.vmware.vco.session.WorkflowExecutionService;
import com.vmware.vco.session.WorkflowService;
import com.vmware.vco.ui.model.workflow.WorkflowExecutionContext;
import com.vmware.vise.core.model.OperationResult;
import com.vmware.vise.core.model.ValidationResult;

public class UserInteractionMutationProvider extends AbstractExecutionMutationProvider {
   private final UserInteractionService interactionService;
   private final WorkflowExecutionService executionService;

   public UserInteractionMutationProvider(UserInteractionService interactionService, WorkflowExecutionService executionService) {
      this.interactionService = interactionService;
      this.executionService = executionService;
   }

   public OperationResult add(UserInteractionSpec spec) {
      OperationResult result = new OperationResult();
      try {
         VcoService vcoService = sessionFactory.getVcoServiceByVcoGuid(spec.workflow.getServerGuid());

         // validate rewrites the parameters again, but rewritten ids no longer start with
         // "urn:vmomi", so the second pass leaves them as they are.
         validateParameters(spec.parameters, vcoService);

         ValidationResult validateResult = validate(spec.workflow, spec);

         if (validateResult.error != null) {
            result.error = validateResult.error;
            return result;
         }

         // The cast holds because validate stores the execution context only when no error
         // occurred, and that case was returned above.
         WorkflowExecutionContext executionContext = (WorkflowExecutionContext) validateResult.result;

         // If the presentation is invalid, the result carries no error, no result and no entity,
         // and no answer is sent.
         if (executionContext.getPresentation().valid) {
            interactionService.answerUserInteraction(vcoService.getConfiguration(), new ExecutionSpec(spec));
            result.result = WorkflowExecutionState.RUNNING.value();
            result.entity = spec.workflow;
            // result.entity is this same spec.workflow object, so the returned entity also gets
            // its segment replaced with what WorkflowService.cutExecutionOnlyURL returns.
            String executionUrl = WorkflowService.cutExecutionOnlyURL(spec.workflow.getSegment());
            spec.workflow.setSegment(executionUrl);
         }
      } catch (Exception ex) {
         result.error = ex;
      }
      return result;
   }

   /**
    * The workflow argument becomes only the result's entity; the server lookup uses spec.workflow.
    */
   public ValidationResult validate(VcoRefType workflow, UserInteractionSpec spec) {
      ValidationResult result = new ValidationResult();
      result.entity = workflow;
      try {
         VcoService vcoService = sessionFactory.getVcoServiceByVcoGuid(spec.workflow.getServerGuid());
         validateParameters(spec.parameters, vcoService);
         WorkflowExecutionContext execution =
               executionService.validateWorklflowParameters(vcoService.getConfiguration(), new ExecutionSpec(spec));
         // Needs rootObjectLocator to be set through the base-class setter.
         rootObjectLocator.postProcessModel(execution.getPresentation(), spec.workflow, vcoService);
         result.result = execution;
      } catch (Exception e) {
         result.error = e;
      }

      return result;
   }

}
