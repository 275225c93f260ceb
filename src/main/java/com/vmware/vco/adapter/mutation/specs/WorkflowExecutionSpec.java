/*
 * Request for running or validating a workflow. The provider reads the server GUID from workflow
 * and may fill in names on parameters.
 */
package com.vmware.vco.adapter.mutation.specs;

import com.vmware.vco.adapter.dataservice.type.VcoRefType;
import com.vmware.vco.ui.executions.dao.ExecutionParameter;
import com.vmware.vise.core.model.data;

import java.util.List;

@data
public class WorkflowExecutionSpec {
    public VcoRefType workflow;
    public String presentationHref;
    public List<ExecutionParameter> parameters;
}
