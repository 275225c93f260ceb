/*
 * Contract for starting a workflow run from an ExecutionSpec, cancelling one through a
 * ScheduledTaskStateSpec, and checking a spec's parameters before a run, each against the server a
 * Configuration describes.
 */
package com.vmware.vco.session;

import com.vmware.vco.adapter.Configuration;
import com.vmware.vco.adapter.mutation.specs.ExecutionSpec;
import com.vmware.vco.adapter.mutation.specs.ScheduledTaskStateSpec;
import com.vmware.vco.ui.model.workflow.WorkflowExecutionContext;

/**
 * Dedicated service for handling workflow executions on a particular vCO
 * context.
 */
public interface WorkflowExecutionService {

   WorkflowExecutionContext createWorkflowExecution(Configuration configuration, ExecutionSpec spec);

   void cancelWorkflowExecution(Configuration configuration, ScheduledTaskStateSpec spec);

   WorkflowExecutionContext validateWorklflowParameters(Configuration configuration, ExecutionSpec spec);
}
