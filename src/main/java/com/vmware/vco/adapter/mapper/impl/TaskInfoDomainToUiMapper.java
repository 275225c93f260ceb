/*
 * Builds a UI TaskInfo from either a web-service Task or a Link. It dispatches on the runtime
 * class, since the generic type T gives no choice at runtime. A Task yields full details:
 * schedule, state, user, input parameters converted by the factory's ExecutionParameter mapper,
 * and a workflow reference typed as a workflow item. A Link yields only its href plus whichever
 * known attributes it carries, matched by exact name.
 */
package com.vmware.vco.adapter.mapper.impl;

import com.vmware.vco.adapter.TypeConstants;
import com.vmware.vco.adapter.dataservice.type.VcoRefType;
import com.vmware.vco.adapter.mapper.BaseMapper;
import com.vmware.vco.adapter.mapper.Mapper;
import com.vmware.vco.sdk.rest.Attribute;
import com.vmware.vco.sdk.rest.Link;
import com.vmware.vco.sdk.rest.Parameter;
import com.vmware.vco.sdk.rest.Task;
import com.vmware.vco.sdk.rest.Workflow;
import com.vmware.vco.ui.executions.dao.ExecutionParameter;
import com.vmware.vco.ui.model.task.TaskInfo;

/**
 * For mapping TaskInfo lists
 * 
 * 
 */
public class TaskInfoDomainToUiMapper<T> extends BaseMapper<T, TaskInfo> {
    /**
     * Attribute names read from a Link. Matching is exact and case-sensitive.
     */
    static final String NAME_ATTRIBUTE = "name";
    static final String DESCRIPTION_ATTRIBUTE = "description";
    static final String CAN_EXECUTE = "canExecute";
    static final String CAN_EDIT = "canEdit";

    @Override
    public TaskInfo map(final T source) {
        if (source instanceof Link) {
            return this.mapLink((Link) source);
        } else if (source instanceof Task) {
            return this.mapWsTask((Task) source);
        } else {
            // Any other source type throws here. A null source also reaches this line and throws
            // NullPointerException from getClass.
            throw new IllegalArgumentException("Type " + source.getClass().getName()
                    + " is not supported");
        }
    }

    /**
     * State, recurrence start date and workflow are dereferenced without null checks, so the Task
     * must carry all three. Recurrence cycle, end date and input parameters are optional.
     */
    private TaskInfo mapWsTask(final Task source) {
        TaskInfo taskInfo = new TaskInfo();
        taskInfo.setDescription(source.getDescription());
        taskInfo.setName(source.getName());
        taskInfo.setHref(source.getHref());
        taskInfo.setRecurrencePattern(source.getRecurrencePattern());
        if (source.getRecurrenceCycle() != null) {
            taskInfo.setRecurrenceCycle(source.getRecurrenceCycle().value());
        }
        taskInfo.setState(source.getState().value());
        taskInfo.setUser(source.getUser());
        taskInfo.setScheduleStartDate(source.getRecurrenceStartDate().toGregorianCalendar());
        if (source.getRecurrenceEndDate() != null) {
            taskInfo.setScheduleEndDate(source.getRecurrenceEndDate().toGregorianCalendar());
        }
        Mapper<Parameter, ExecutionParameter> paramMapper = this
                .getFactory().getMapper(ExecutionParameter.class);
        if (source.getInputParameters() != null) {
            for (Parameter parameter : source.getInputParameters()
                    .getParameter()) {
                taskInfo.getInputParameters().add(paramMapper.map(parameter));
            }
        }

        Workflow workflow = source.getWorkflow();
        VcoRefType workflowRef = new VcoRefType();
        // The reference uses the workflow's href as its segment and the fixed workflow item type.
        // The workflow name is kept separately.
        workflowRef.setType(TypeConstants.WORKFLOW_ITEM_TYPE);
        workflowRef.setSegment(workflow.getHref());
        taskInfo.setWorkflow(workflowRef);
        taskInfo.setWorkflowName(workflow.getName());

        return taskInfo;
    }

    /**
     * Starts from the href alone. Every other field keeps its default unless a matching attribute
     * sets it.
     */
    private TaskInfo mapLink(final Link source) {
        TaskInfo item = new TaskInfo();
        item.setHref(source.getHref());
        Link.Attributes attributes = source.getAttributes();
        // Both the attributes wrapper and its list may be absent. In either case only the href is
        // set.
        if ((attributes != null) && (attributes.getAttribute() != null)) {
            for (Attribute attribute : attributes.getAttribute()) {
                this.mapAttributue(attribute, item);
            }
        }
        return item;
    }

    /**
     * Unknown attribute names are ignored. Boolean.valueOf returns true only for the text true in
     * any letter case, so a canEdit value of yes or null sets false.
     */
    private void mapAttributue(final Attribute attribute, final TaskInfo item) {
        String name = attribute.getName();
        String value = attribute.getValue();
        if (NAME_ATTRIBUTE.equals(name)) {
            item.setName(value);
        } else if (DESCRIPTION_ATTRIBUTE.equals(name)) {
            item.setDescription(value);
        } else if (CAN_EDIT.equals(name)) {
            item.setCanEdit(Boolean.valueOf(value));
        } else if (CAN_EXECUTE.equals(name)) {
            item.setCanExecute(Boolean.valueOf(value));
        }
    }
}
