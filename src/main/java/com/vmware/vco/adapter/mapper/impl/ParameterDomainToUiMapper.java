/*
 * Copies the name, type, description and updated flag of a web-service Parameter into a new UI
 * BaseParameter. No value is carried over, so the result describes the parameter but not its
 * assignment.
 */
package com.vmware.vco.adapter.mapper.impl;

import com.vmware.vco.adapter.mapper.BaseMapper;
import com.vmware.vco.sdk.rest.Parameter;
import com.vmware.vco.ui.common.BaseParameter;

public class ParameterDomainToUiMapper extends BaseMapper<Parameter, BaseParameter> {

    @Override
    public BaseParameter map(final Parameter source) {
        BaseParameter result = new BaseParameter();
        result.name = source.getName();
        result.type = source.getType();
        result.description = source.getDescription();
        result.updated = source.isUpdated();
        return result;
    }
}
