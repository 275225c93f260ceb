/*
 * Data holder with the same three fields as WorkflowExecutionSpec. ExecutionSpec has a constructor
 * for each, so both can feed one execution call.
 */
package com.vmware.vco.adapter.mutation.specs;

import com.vmware.vco.adapter.dataservice.type.VcoRefType;
import com.vmware.vco.ui.executions.dao.ExecutionParameter;
import com.vmware.vise.core.model.data;

import java.util.List;

@data
public class UserInteractionSpec {
     public VcoRefType workflow;
     public String presentationHref;
     public List<ExecutionParameter> parameters;
}
