/*
 * Common shape that WorkflowExecutionSpec and UserInteractionSpec are both copied into, so
 * execution calls take one type. Each constructor copies three references, so the parameters list
 * is shared with the source spec, not duplicated.
 */
package com.vmware.vco.adapter.mutation.specs;

import com.vmware.vco.adapter.dataservice.type.VcoRefType;
import com.vmware.vco.ui.executions.dao.ExecutionParameter;

import java.util.List;

public class ExecutionSpec {
    public VcoRefType workflow;
    public String presentationHref;
    public List<ExecutionParameter> parameters;

    public ExecutionSpec(WorkflowExecutionSpec spec){
        this.workflow = spec.workflow;
        this.presentationHref = spec.presentationHref;
        this.parameters = spec.parameters;
    }

    public ExecutionSpec(UserInteractionSpec spec) {
        this.workflow = spec.workflow;
        this.presentationHref = spec.presentationHref;
        this.parameters = spec.parameters;
    }
}
