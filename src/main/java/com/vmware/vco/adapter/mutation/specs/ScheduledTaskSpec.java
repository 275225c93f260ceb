/*
 * Data holder for creating a scheduled run. It has the schedule fields of ScheduledTaskChangeSpec
 * without state, plus the workflow reference and the parameters to run it with.
 */
package com.vmware.vco.adapter.mutation.specs;

import com.vmware.vco.adapter.dataservice.type.VcoRefType;
import com.vmware.vco.ui.executions.dao.ExecutionParameter;
import com.vmware.vise.core.model.data;

import java.util.Date;
import java.util.List;

@data
public class ScheduledTaskSpec {
    public String name;
    public String description;
    public String recurrencePattern;
    public String recurrenceCycle;
    public Date scheduleStartDate;
    public Date scheduleEndDate;
    public VcoRefType workflow;
    public List<ExecutionParameter> parameters;
}
