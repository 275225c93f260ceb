/*
 * Data holder with a workflow reference, a nullable Boolean flag for returning a presentation, and
 * untyped parameters.
 */
package com.vmware.vco.adapter.mutation.specs;

import com.vmware.vco.adapter.dataservice.type.VcoRefType;
import com.vmware.vise.core.model.data;

import java.util.List;

@data
public class WorkflowPresentationSpec {
    public VcoRefType workflowObjectRef;
    public Boolean returnPresentation;
    public List<Object> parameters;
}
