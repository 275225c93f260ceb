/*
 * Builds a web-service TaskData from a scheduled task change spec. Name and description are copied
 * as they are. Recurrence cycle and state are set only when the spec has them, each converted from
 * its string by the enum's fromValue. When the spec gives no recurrence pattern, one computed by
 * SchedulingUtil from the spec is used instead.
 */
package com.vmware.vco.adapter.mapper.impl;

import com.vmware.vco.adapter.mapper.BaseMapper;
import com.vmware.vco.adapter.mutation.specs.ScheduledTaskChangeSpec;
import com.vmware.vco.adapter.util.SchedulingUtil;
import com.vmware.vco.sdk.rest.RecurrenceCycle;
import com.vmware.vco.sdk.rest.TaskData;
import com.vmware.vco.sdk.rest.TaskState;

/**
 * Mapper for SchedulingChangeSpec specialized scheduled task object
 * 
 * 
 */
public class SchedulingChangeSpecToWsTaskDataMapper extends
        BaseMapper<ScheduledTaskChangeSpec, TaskData> {

    @Override
    public TaskData map(final ScheduledTaskChangeSpec source) {
        TaskData taskData = new TaskData();
        taskData.setName(source.name);
        taskData.setDescription(source.description);
        if (source.recurrenceCycle != null) {
            taskData.setRecurrenceCycle(RecurrenceCycle.fromValue(source.recurrenceCycle));
        }
        if (source.recurrencePattern != null) {
            taskData.setRecurrencePattern(source.recurrencePattern);
        } else {
            taskData.setRecurrencePattern(SchedulingUtil
                    .getDefaultRecurrencePattern(source));
        }
        
        // Start and end dates go through the inherited createXmlDate on every call, with no null
        // check here.
        taskData.setRecurrenceStartDate(createXmlDate(source.scheduleStartDate));
        taskData.setRecurrenceEndDate(createXmlDate(source.scheduleEndDate));
        if (source.state != null) {
            taskData.setState(TaskState.fromValue(source.state));
        }
        return taskData;
    }
}
