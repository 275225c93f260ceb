/*
 * Builds a new web-service Task from a scheduled task spec. It copies name and description,
 * converts the recurrence cycle string and fills the pattern, using a default from SchedulingUtil
 * when none is given. It then converts the start and end dates and points the task at the
 * workflow, using the workflow's segment as the href. Input parameters are converted one by one by
 * the factory's ExecutionParameter-to-Parameter mapper, which turns assignments into typed values.
 */
package com.vmware.vco.adapter.mapper.impl;

import com.vmware.vco.adapter.mapper.BaseMapper;
import com.vmware.vco.adapter.mapper.Mapper;
import com.vmware.vco.adapter.mutation.specs.ScheduledTaskSpec;
import com.vmware.vco.adapter.util.SchedulingUtil;
import com.vmware.vco.sdk.rest.Parameter;
import com.vmware.vco.sdk.rest.RecurrenceCycle;
import com.vmware.vco.sdk.rest.Task;
import com.vmware.vco.sdk.rest.Workflow;
import com.vmware.vco.ui.executions.dao.ExecutionParameter;

/**
 * Mapper for SchedulingSpec specialized scheduled task object
 * 
 * 
 */
public class SchedulingSpecToTaskMapper extends BaseMapper<ScheduledTaskSpec, Task> {

    @Override
    public Task map(final ScheduledTaskSpec source) {
        Task task = new Task();
        task.setName(source.name);
        task.setDescription(source.description);
        // Unlike the change-spec mapper, the cycle is converted without a null check, so the spec
        // must carry a recurrence cycle value that fromValue accepts.
        task.setRecurrenceCycle(RecurrenceCycle.fromValue(source.recurrenceCycle));
        if (source.recurrencePattern != null) {
            task.setRecurrencePattern(source.recurrencePattern);
        } else {
            task.setRecurrencePattern(SchedulingUtil.getDefaultRecurrencePattern(source));
        }
        
        task.setRecurrenceStartDate(createXmlDate(source.scheduleStartDate));
        task.setRecurrenceEndDate(createXmlDate(source.scheduleEndDate));
        Workflow workflow = new Workflow();
        // Only the href of the workflow reference is set, taken from the spec's workflow segment,
        // so source.workflow must not be null.
        workflow.setHref(source.workflow.getSegment());
        task.setWorkflow(workflow);
        Task.InputParameters params = new Task.InputParameters();
        // When parameters is null, input parameters are left unset. An empty list still sets an
        // empty InputParameters.
        if (source.parameters != null) {
            Mapper<ExecutionParameter, Parameter> mapper = this.getFactory()
                    .getMapper(ExecutionParameter.class,
                            Parameter.class);
            for (ExecutionParameter executionParameter : source.parameters) {
                params.getParameter().add(mapper.map(executionParameter));
            }
            task.setInputParameters(params);
        }
        return task;
    }
}
