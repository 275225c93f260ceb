package com.vmware.vco.adapter.mapper;

/**
 * Mapper that can also take a mapping context.
 * 
 * @param <S>
 *            source type
 * @param <T>
 *            target type
 * @param <C>
 *            context type
 */
public interface ContextualMapper<S, T, C> extends Mapper<S, T> {

    /**
     * Same mapping as map(source), plus a context that an implementation may ignore.
     */
    T map(S source, C context);
}
