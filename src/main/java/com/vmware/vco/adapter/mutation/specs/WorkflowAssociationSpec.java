/*
 * Data holder pairing a workflow reference with a tag array, a name and a description.
 */
package com.vmware.vco.adapter.mutation.specs;

import com.vmware.vco.adapter.dataservice.type.VcoRefType;
import com.vmware.vise.core.model.data;

@data
public class WorkflowAssociationSpec {
    public VcoRefType workflow;
	public String[] tags;
	public String workflowName;
	public String workflowDescription;
}
