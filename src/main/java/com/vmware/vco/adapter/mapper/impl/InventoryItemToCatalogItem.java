/*
 * Converts a web-service inventory items list into a list of target objects, one per Link. It uses
 * a Link mapper that the factory supplies for the target class. The plain map keeps only down
 * links, while the contextual map converts every link and hands the TypeSpec to each call. Links
 * are read straight from the list, so the source must not be null.
 */
package com.vmware.vco.adapter.mapper.impl;

import com.vmware.vco.adapter.mapper.BaseContextualMapper;
import com.vmware.vco.adapter.mapper.ContextualMapper;
import com.vmware.vco.adapter.mapper.Mapper;
import com.vmware.vco.adapter.model.blazeds.common.spec.TypeSpec;
import com.vmware.vco.sdk.rest.InventoryItemsList;
import com.vmware.vco.sdk.rest.Link;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Maps a collection of WebService inventory items to list of "type" object.
 * 
 * 
 */
public class InventoryItemToCatalogItem<T> extends
        BaseContextualMapper<InventoryItemsList, List<T>, TypeSpec> {

    /**
     * Target class that selects the Link mapper from the factory.
     */
    private Class<T> clazz;

    public InventoryItemToCatalogItem(final Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public List<T> map(final InventoryItemsList source) {
        Mapper<Link, T> mapper = this.getFactory().getMapper(Link.class, this.clazz);
        List<T> objects = new ArrayList<T>();
        // Only links whose rel is exactly down (case-sensitive) are mapped, in the order of the
        // source list.
        for (Link link : source.getLink()) {
            if ("down".equals(link.getRel())) {
                objects.add(mapper.map(link));
            }
        }
        return objects;
    }

    @Override
    public List<T> map(final InventoryItemsList source, final TypeSpec mappingContext) {

        ContextualMapper<Link, T, TypeSpec> mapper = this.getFactory()
                .getContextualMapper(Link.class, this.clazz);
        List<T> objects = new ArrayList<T>();

        // Every link is mapped regardless of rel, so the result can be longer than the plain map's
        // result for the same list.
        for (Link link : source.getLink()) {
            objects.add(mapper.map(link, mappingContext));
        }

        return objects;
    }
}
