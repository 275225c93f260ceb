/*
 * Converts a REST log list into WorkflowRunEvent items, one per entry and in entry order. Each
 * event copies the descriptions, user, severity name and timestamp.
 */
package com.vmware.vco.mapper;

import com.vmware.vco.adapter.mapper.BaseMapper;
import com.vmware.vco.sdk.rest.LogEntry;
import com.vmware.vco.sdk.rest.LogsList;
import com.vmware.vco.ui.model.workflow.WorkflowRunEvent;

import java.util.ArrayList;
import java.util.List;

public class LogListToUiMapper extends BaseMapper<LogsList, List<WorkflowRunEvent>> {

    @Override
    public List<WorkflowRunEvent> map(LogsList source) {
        List<WorkflowRunEvent> result = new ArrayList<WorkflowRunEvent>();

        for (LogEntry entry : source.getEntry()) {
            result.add(getEvent(entry));
        }

        return result;
    }

    private WorkflowRunEvent getEvent(LogEntry entry) {
        WorkflowRunEvent result = new WorkflowRunEvent();

        result.setDescription(entry.getLongDescription());
        result.setDisplayName(entry.getShortDescription());
        // Uses the enum constant's Java name as the severity text.
        result.setSeverity(entry.getSeverity().name());
        result.setUser(entry.getUser());
        // The timestamp is optional; without it the event's date is left unset.
        if (entry.getTimeStamp() != null) {
            result.setDate(entry.getTimeStamp().toGregorianCalendar());
        }

        return result;
    }
}
