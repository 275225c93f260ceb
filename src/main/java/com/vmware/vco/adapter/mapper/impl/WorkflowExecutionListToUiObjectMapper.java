/*
 * Turns a presentation executions list into a list of run objects of the target class. Each Link
 * in the list's relations is mapped with a Link mapper that the factory provides for that class.
 * Both the plain and the contextual map keep only links whose rel is down; the contextual map also
 * passes the TypeSpec to every call. Relations are read without a null check, so the source must
 * have them.
 */
package com.vmware.vco.adapter.mapper.impl;

import com.vmware.vco.adapter.mapper.BaseContextualMapper;
import com.vmware.vco.adapter.mapper.ContextualMapper;
import com.vmware.vco.adapter.mapper.Mapper;
import com.vmware.vco.adapter.model.blazeds.common.spec.TypeSpec;
import com.vmware.vco.sdk.rest.Link;
import com.vmware.vco.sdk.rest.PresentationExecutionsList;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Maps a collection of WebService executions to list of "T" WorkflowRunInfo
 * objects.
 * 
 * @param <T>
 *            (WorkflowRunInfo catalog item to map to)
 * 
 * 
 */
public class WorkflowExecutionListToUiObjectMapper<T> extends
        BaseContextualMapper<PresentationExecutionsList, List<T>, TypeSpec> {

    /**
     * Target class that selects the per-link mapper from the factory.
     */
    private Class<T> clazz;

    public WorkflowExecutionListToUiObjectMapper(final Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public List<T> map(final PresentationExecutionsList source) {
        Mapper<Link, T> mapper = this.getFactory().getMapper(Link.class, this.clazz);
        List<T> objects = new ArrayList<T>();    
        // For example, relations down, up, down produce a two-element list in link order.
        for (Link link : source.getRelations().getLink()) {
            if ("down".equals(link.getRel())) {
                objects.add(mapper.map(link));
            }
        }
        return objects;
    }

    @Override
    public List<T> map(final PresentationExecutionsList source, final TypeSpec mappingContext) {

        // Uses the contextual Link mapper for the class rather than the plain one, so the TypeSpec
        // reaches each link's conversion.
        ContextualMapper<Link, T, TypeSpec> mapper = this.getFactory()
                .getContextualMapper(Link.class, this.clazz);
        List<T> objects = new ArrayList<T>();
        
        // Only "down" links are runs, as in the plain map.
        for (Link link : source.getRelations().getLink()) {
            if ("down".equals(link.getRel())) {
                objects.add(mapper.map(link, mappingContext));
            }
        }

        return objects;
    }

}
