/*
 * Turns workflow run, validate and cancel requests into calls on the vCO session services, and
 * reports each outcome in an OperationResult or ValidationResult. Exceptions are never thrown to
 * the caller; they are stored in the result's error field. add and validate resolve the server
 * from the workflow's server GUID and check parameters through helpers inherited from the
 * superclass. validate may also fill in names for unnamed object parameters from the workflow's
 * presentation. add and apply shorten the referenced segment to its execution-only URL, and they
 * do it only after every service call is done.
 */
package com.vmware.vco.adapter.mutation;

import com.vmware.vco.adapter.dataservice.type.VcoRefType;
import com.vmware.vco.adapter.mutation.specs.ExecutionSpec;
import com.vmware.vco.adapter.mutation.specs.WorkflowExecutionSpec;
import com.vmware.vco.adapter.mutation.specs.WorkflowExecutionStatusSpec;
import com.vmware.vco.sdk.rest.WorkflowExecutionState;
import com.vmware.vco.session.PresentationService;
import com.vmware.vco.session.VcoService;
import com.vmware.vco.session.WorkflowExecutionService;
import com.vmware.vco.session.WorkflowService;
import com.vmware.vco.ui.executions.dao.ExecutionParameter;
import com.vmware.vco.ui.executions.dao.VcoObject;
import com.vmware.vco.ui.model.workflow.WorkflowExecutionContext;
import com.vmware.vco.ui.presentation.dao.FieldModel;
import com.vmware.vco.ui.presentation.dao.GroupModel;
import com.vmware.vco.ui.presentation.dao.PresentationModel;
import com.vmware.vco.ui.presentation.dao.StepModel;
import com.vmware.vise.core.model.OperationResult;
import com.vmware.vise.core.model.ValidationResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WorkflowExecutionMutationProvider extends AbstractExecutionMutationProvider {
    /**
     * workflowService is used only to cancel, executionService only to create or validate, and
     * presentationService only for default parameter mapping.
     */
    private final WorkflowService workflowService;
    private final PresentationService presentationService;
    private final WorkflowExecutionService executionService;

    public WorkflowExecutionMutationProvider(WorkflowService workflowService,
            WorkflowExecutionService executionService, PresentationService presentationService){
        this.workflowService = workflowService;
        this.executionService = executionService;
        this.presentationService = presentationService;
    }

    /**
     * Starts a run. The result holds the execution context, the workflow ref as entity, and a task
     * ref of type vsphere:Task whose segment is the new execution's URI.
     */
    public OperationResult add(WorkflowExecutionSpec spec) {
        OperationResult result = new OperationResult();
        try{

            VcoService vcoService = sessionFactory.getVcoServiceByVcoGuid(spec.workflow.getServerGuid());
            validateParameters(spec.parameters, vcoService);

            WorkflowExecutionContext execution = executionService.createWorkflowExecution(vcoService.getConfiguration(),
                    new ExecutionSpec(spec));
            // Runs before the segment is changed, so post-processing still sees the workflow's
            // original segment.
            rootObjectLocator.postProcessModel(execution.getPresentation(), spec.workflow, vcoService);
            result.result = execution;
            result.entity = spec.workflow;
            // The shortened URL is computed here but applied only at the end. result.entity is the
            // same spec.workflow object, so the caller sees the changed segment on it.
            String executionUrl = WorkflowService.cutExecutionOnlyURL(spec.workflow.getSegment());
            VcoRefType taskMor = new VcoRefType();
            taskMor.setServerGuid(vcoService.getServiceGuid());
            taskMor.setType("vsphere:Task");
            taskMor.setSegment(execution.getExecutionURI());
            result.task = taskMor;
            spec.workflow.setSegment(executionUrl);

        }catch(Exception ex){
            result.error = ex;
        }
        return result;
    }

    /**
     * Acts only when the status asks for cancel. Any other status returns a result with no result,
     * entity or error set.
     */
    public OperationResult apply(
        VcoRefType workflowExecutionEntity, WorkflowExecutionStatusSpec spec
    ) {
        OperationResult operationResult = new OperationResult();
        try {

            VcoService vcoService = sessionFactory.getVcoServiceByVcoGuid(workflowExecutionEntity.getServerGuid());
            // The enum value is lowercased before comparing, so the incoming status must already
            // be lowercase to match.
            if(WorkflowExecutionState.CANCELED.value().toLowerCase().equals(spec.status)) {
                workflowService.cancelWorkflowExecution(vcoService.getConfiguration(),
                        workflowExecutionEntity);
                operationResult.result = WorkflowExecutionState.CANCELED.value();
                operationResult.entity = workflowExecutionEntity;

                String executionUrl = WorkflowService.cutExecutionOnlyURL(workflowExecutionEntity.getSegment());
                workflowExecutionEntity.setSegment(executionUrl);
            }
        } catch (Exception e) {
           operationResult.error = e;
        }
        return operationResult;
    }

    /**
     * Same path as add, except that unnamed parameters are mapped first and the server only
     * validates instead of starting a run.
     */
    public ValidationResult validate(VcoRefType workflow, WorkflowExecutionSpec spec){
        ValidationResult result = new ValidationResult();
        // Set before the try so the entity is present even when validation fails.
        result.entity = workflow;
        try {
            VcoService vcoService = sessionFactory.getVcoServiceByVcoGuid(spec.workflow.getServerGuid());
            validateParameters(spec.parameters, vcoService);
            // Must run before validateWorklflowParameters so the server receives parameter names
            // it can match.
            assignDefaultParameter(spec, vcoService, workflow);
            WorkflowExecutionContext execution = executionService
                .validateWorklflowParameters(
                    vcoService.getConfiguration(),
                    new ExecutionSpec(spec)
                );
            rootObjectLocator.postProcessModel(execution.getPresentation(),spec.workflow, vcoService);
            result.result = execution;

        } catch (Exception e) {
            result.error = e;
        }

        return result;
    }

    // Binds unnamed object parameters to the presentation fields of matching type
    private void assignDefaultParameter(
        WorkflowExecutionSpec spec, VcoService vcoService, VcoRefType workflowMor
    ) {
        // Keys are the object type, or "Array/" plus the first element's type for lists. If two
        // unnamed parameters share a key, the later one overwrites the earlier, so only that one
        // gets mapped.
        Map<String, ExecutionParameter> params = new HashMap<>();
        Boolean requiresMapping = false;
        for(ExecutionParameter parameter: spec.parameters) {
            if(parameter.name == null) {
                if(parameter.assignment instanceof VcoObject) {
                    requiresMapping = true;
                    params.put(((VcoObject)parameter.assignment).type, parameter);
                    continue;
                }
                if(parameter.assignment instanceof ArrayList) {
                    ArrayList<?> assignments = (ArrayList)parameter.assignment;
                    // Empty lists and lists whose first element is not a VcoObject are left
                    // unmapped.
                    if(assignments.size() > 0 && assignments.get(0) instanceof VcoObject) {
                        requiresMapping = true;
                        params.put("Array/" + ((VcoObject)assignments.get(0)).type, parameter);
                    }
                }
            }
        }
        // Skips fetching the presentation model when nothing needs mapping.
        if(!requiresMapping) {
            return;
        }
        PresentationModel model = presentationService.getPresentationModel(vcoService.getConfiguration(), workflowMor);
        for (StepModel step: model.steps) {
            for (GroupModel group: step.groups) {
                for(FieldModel field: group.fields) {
                    // An exact type match keeps the assignment as is. If several fields share a
                    // type, the same parameter is renamed by each of them, and the last field
                    // wins.
                    if(params.containsKey(field.type)) {
                        ExecutionParameter parameter = params.get(field.type);
                        parameter.name = field.id;
                        parameter.type = field.type;
                    } else if(!field.type.startsWith("Array/") &&
                        params.containsKey("Array/" + field.type)) {
                        // Fallback: a single-object field takes a list parameter of that element
                        // type. For example, a list of "VC:VirtualMachine" objects keyed
                        // "Array/VC:VirtualMachine" matches a field of type "VC:VirtualMachine"
                        // and is reduced to its first element.
                        ExecutionParameter parameter = params.get("Array/" + field.type);
                        parameter.name = field.id;
                        parameter.type = field.type;
                        if(parameter.assignment instanceof ArrayList) {
                            ArrayList<?> assignments = (ArrayList)parameter.assignment;
                            if(assignments.size() > 0) {
                                parameter.assignment = assignments.get(0);
                            }
                        }
                    }
                }
            }
        }
    }
}
