/*
 * Turns the relations of one inventory item into a list of target objects. Each Link is mapped
 * with a mapper that the factory supplies for the pair Link and target class. The plain map keeps
 * only links whose rel is down. The contextual map converts every link and passes the TypeSpec
 * through to a contextual Link mapper. Both return a new empty list when the item has no
 * relations.
 */
package com.vmware.vco.adapter.mapper.impl;

import com.vmware.vco.adapter.mapper.BaseContextualMapper;
import com.vmware.vco.adapter.mapper.ContextualMapper;
import com.vmware.vco.adapter.mapper.Mapper;
import com.vmware.vco.adapter.model.blazeds.common.spec.TypeSpec;
import com.vmware.vco.sdk.rest.InventoryItem;
import com.vmware.vco.sdk.rest.Link;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Maps a collection of WebService inventory items to list of catalog items.
 * 
 * @param <T>
 *            Catalog item to map to
 * 
 * 
 */
public class InventoryItemListToCatalogItem<T> extends
        BaseContextualMapper<InventoryItem, List<T>, TypeSpec> {

    /**
     * Target class, used as the key when looking up the per-link mapper in the factory.
     */
    private Class<T> clazz;

    public InventoryItemListToCatalogItem(final Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public List<T> map(final InventoryItem source) {
        Mapper<Link, T> mapper = this.getFactory().getMapper(Link.class, this.clazz);
        List<T> objects = new ArrayList<T>();
        if (source.getRelations() == null) {
            return objects;
        }
        // For example, relations with rel down, up, down give two results, in link order.
        for (Link link : source.getRelations().getLink()) {
            if ("down".equals(link.getRel())) {
                objects.add(mapper.map(link));
            }
        }
        return objects;
    }

    @Override
    public List<T> map(final InventoryItem source, final TypeSpec mappingContext) {

        ContextualMapper<Link, T, TypeSpec> mapper = this.getFactory()
                .getContextualMapper(Link.class, this.clazz);
        List<T> objects = new ArrayList<T>();
        if (source.getRelations() == null) {
            return objects;
        }
        // Unlike the plain map, no rel filter is applied here, so every relation link, whatever
        // its rel, becomes an element.
        for (Link link : source.getRelations().getLink()) {
            objects.add(mapper.map(link, mappingContext));
        }
        return objects;
    }

}
