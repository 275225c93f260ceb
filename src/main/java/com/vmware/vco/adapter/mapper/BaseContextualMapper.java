package com.vmware.vco.adapter.mapper;

/**
 * Base of the mappers that also map with a context.
 */
public abstract class BaseContextualMapper<S, T, C> extends BaseMapper<S, T> implements
        ContextualMapper<S, T, C> {

    /**
     * Redeclared abstract, so every subclass must implement both map methods.
     */
    @Override
    public abstract T map(S source, C context);
}
