package com.vmware.vco.adapter.model.blazeds.common.spec;

import com.vmware.vise.core.model.data;

/**
 * Context of a contextual mapping. The list mappers pass it through to the per-item mapper
 * unchanged; it carries no data of its own.
 */
@data
public class TypeSpec {
}
