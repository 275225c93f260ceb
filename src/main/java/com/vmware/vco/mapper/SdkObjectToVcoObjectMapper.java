/*
 * Builds a new VcoObject per call by copying an SdkObject's id, type, href and display value,
 * field for field.
 */
package com.vmware.vco.mapper;

import com.vmware.vco.adapter.mapper.BaseMapper;
import com.vmware.vco.sdk.rest.SdkObject;
import com.vmware.vco.ui.executions.dao.VcoObject;

/**
 * Adapter mapper which converts a {@link SdkObject} to {@link VcoObject}.
 */
public class SdkObjectToVcoObjectMapper extends BaseMapper<SdkObject, VcoObject> {
    @Override
    public VcoObject map(final SdkObject source) {
        VcoObject result = new VcoObject();
        // A null source throws NullPointerException here, at the first getter call.
        result.id = source.getId();
        result.type = source.getType();
        result.href = source.getHref();
        result.displayValue = source.getDisplayValue();
        return result;
    }

}
