/*
 * Carries a requested status string. The provider acts only when it equals the lowercased CANCELED
 * value.
 */
package com.vmware.vco.adapter.mutation.specs;

import com.vmware.vco.adapter.dataservice.type.VcoRefType;
import com.vmware.vise.core.model.data;

@data public class WorkflowExecutionStatusSpec {
    public VcoRefType workflowExecution;
    public String status;
}
