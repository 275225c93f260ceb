package com.vmware.vco.adapter.mapper;

/**
 * Maps a source object to a target object.
 * 
 * @param <S>
 *            source type
 * @param <T>
 *            target type
 */
public interface Mapper<S, T> {

    /**
     * Null handling differs: PresentationDomainToUiMapper returns null, LinkToCatalogItem fails.
     */
    T map(S source);
}
