/*
 * Builds a UI WorkflowRunInfo from a WorkflowExecution, a Link or a UserInteraction, choosing the
 * private overload by runtime class; any other input, including null, gives null. An execution
 * gives the fullest result: dates, state, user, exception text, and both input and output
 * parameters, with prefixed names. A Link gives only its href and values parsed from its named
 * attributes. A user interaction gives state, href and its inputs.
 */
package com.vmware.vco.adapter.mapper.impl;

import com.vmware.vco.adapter.mapper.BaseMapper;
import com.vmware.vco.adapter.mapper.Mapper;
import com.vmware.vco.adapter.util.DateHelper;
import com.vmware.vco.sdk.rest.Attribute;
import com.vmware.vco.sdk.rest.Link;
import com.vmware.vco.sdk.rest.Parameter;
import com.vmware.vco.sdk.rest.UserInteraction;
import com.vmware.vco.sdk.rest.WorkflowExecution;
import com.vmware.vco.ui.executions.dao.ExecutionParameter;
import com.vmware.vco.ui.model.workflow.WorkflowRunInfo;

import java.text.ParseException;

/**
 * Mapper from Webservice domain objects (WorkflowExecution, Link,
 * UserInteraction) to WorkflowRunInfo
 * 
 * 
 */
public class WorkflowRunInfoDomainToUiMapper<T> extends BaseMapper<T, WorkflowRunInfo> {

    @Override
    public WorkflowRunInfo map(final T source) {
        if (source instanceof WorkflowExecution) {
            // The casts select the private overloads by static type. Without them, the call would
            // resolve back to this generic map.
            return this.map((WorkflowExecution) source);
        } else if (source instanceof Link) {
            return this.map((Link) source);
        } else if (source instanceof UserInteraction) {
            return this.map((UserInteraction) source);
        } else {
            return null;
        }
    }

    /**
     * Cannot trigger from the dispatcher, since a null source fails every instanceof check there.
     */
    private WorkflowRunInfo map(final WorkflowExecution source) {
        if (source == null) {
            return null;
        }
        WorkflowRunInfo wri = new WorkflowRunInfo();
        if (source.getEndDate() != null) {
            wri.setEndDate(source.getEndDate().toGregorianCalendar());
        }
        if (source.getStartDate() != null) {
            wri.setStartDate(source.getStartDate().toGregorianCalendar());
        }
        
        if(source.getState() != null) {
            wri.setState(source.getState().value());
        }
        wri.setHref(source.getHref());
        wri.setStartedBy(source.getStartedBy());
        wri.setDisplayName(source.getName());
        wri.setContentException(source.getContentException());
        // The input and output wrappers are read without null checks, so the execution must carry
        // both, even if they are empty.
        Mapper<Parameter, ExecutionParameter> paramMapper = this.getFactory().getMapper(
                ExecutionParameter.class);
        for (Parameter parameter : source.getInputParameters().getParameter()) {
            ExecutionParameter inParam = paramMapper.map(parameter);
            // Prefixes mark direction in the merged list: an input named vm becomes "[in] vm" and
            // an output named vm becomes "[out] vm". All inputs come before all outputs.
            inParam.name = "[in] " + inParam.name;
            wri.addParameter(inParam);
        }
        for (Parameter parameter : source.getOutputParameters().getParameter()) {
            ExecutionParameter outParam = paramMapper.map(parameter);
            outParam.name = "[out] " + outParam.name;
            wri.addParameter(outParam);
        }
        return wri;
    }

    private WorkflowRunInfo map(final Link source) {
        if (source == null) {
            return null;
        }
        WorkflowRunInfo wri = new WorkflowRunInfo();
        wri.setHref(source.getHref());
        // The attributes wrapper is read without a null check, so a Link passed here must carry
        // one.
        for (Attribute attribute : source.getAttributes().getAttribute()) {
            this.setAttribute(wri, attribute);
        }

        return wri;
    }

    private WorkflowRunInfo map(final UserInteraction source) {
        if (source == null) {
            return null;
        }
        WorkflowRunInfo wri = new WorkflowRunInfo();
        if(source.getState() != null) {
            wri.setState(source.getState().value());
        }
        wri.setHref(source.getHref());
        Mapper<Parameter, ExecutionParameter> paramMapper = this.getFactory().getMapper(
                ExecutionParameter.class);
        // Unlike the execution overload, inputs keep their names without a prefix, and no outputs
        // are read.
        for (Parameter parameter : source.getInputParameters().getParameter()) {
            wri.addParameter(paramMapper.map(parameter));
        }
        return wri;
    }

    /**
     * Matches the attribute name exactly and ignores unknown names. Dates are parsed with
     * DateHelper; a null value or one that fails to parse leaves the date as it was. A null state
     * is skipped, while a null startedBy, name, businessState or contentException is stored as
     * null.
     */
    private void setAttribute(final WorkflowRunInfo wri, final Attribute attribute) {
        String value = attribute.getValue();
        String name = attribute.getName();
        if ("startDate".equals(name)) {
            if (value != null) {
                try {
                    wri.setStartDate(DateHelper.parseDate(value));
                } catch (ParseException pe) {

                }
            }
        } else if ("endDate".equals(name)) {
            if (value != null) {
                try {
                    wri.setEndDate(DateHelper.parseDate(value));
                } catch (ParseException pe) {

                }
            }
        } else if ("startedBy".equals(name)) {
            wri.setStartedBy(value);
        } else if ("state".equals(name)) {
            if (value != null) {
                wri.setState(value);
            }
        } else if ("name".equals(name)) {
            wri.setDisplayName(value);
        } else if ("businessState".equals(name)) {
            wri.setBusinessState(value);
        } else if ("contentException".equals(name)) {
            wri.setContentException(value);
        }

    }
}
