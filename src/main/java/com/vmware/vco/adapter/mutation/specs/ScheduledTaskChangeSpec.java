/*
 * Data holder for editable scheduled-task settings: name, description, recurrence pattern and
 * cycle, start and end dates, and a state string.
 */
package com.vmware.vco.adapter.mutation.specs;

import com.vmware.vise.core.model.data;

import java.util.Date;

@data
public class ScheduledTaskChangeSpec {
    public String name;
    public String description;
    public String recurrencePattern;
    public String recurrenceCycle;
    public Date scheduleStartDate;
    public Date scheduleEndDate;
    public String state;
}
