/*
 * Builds a UI WorkflowInfo from a web-service Workflow. It copies name and description and turns
 * each input parameter into a BaseParameter, using the mapper the factory returns for that target.
 * The parameter mapper is looked up only when there is at least one input parameter. A missing
 * wrapper, a null list or an empty list adds no parameters.
 */
package com.vmware.vco.adapter.mapper.impl;

import com.vmware.vco.adapter.mapper.BaseMapper;
import com.vmware.vco.adapter.mapper.Mapper;
import com.vmware.vco.sdk.rest.Parameter;
import com.vmware.vco.sdk.rest.Workflow;
import com.vmware.vco.ui.common.BaseParameter;
import com.vmware.vco.ui.model.workflow.WorkflowInfo;

import java.util.List;

/**
 * For mapping webservice workflow info to UI workflow info
 * 
 * 
 */
public class WorkflowInfoDomainToUiMapper extends BaseMapper<Workflow, WorkflowInfo> {

    @Override
    public WorkflowInfo map(final Workflow source) {
        WorkflowInfo result = new WorkflowInfo();
        result.setName(source.getName());
        result.setDescription(source.getDescription());
        if (source.getInputParameters() != null) {
            List<Parameter> inputParams = source.getInputParameters().getParameter();
            if ((inputParams != null) && (inputParams.size() > 0)) {
                Mapper<Parameter, BaseParameter> paramMapper = this.getFactory().getMapper(
                        BaseParameter.class);
                // Parameters are added in the order the workflow lists them.
                for (Parameter p : inputParams) {
                    result.addParameter(paramMapper.map(p));
                }
            }
        }
        return result;
    }
}
