package com.vmware.vco.mapper;

import com.vmware.vco.adapter.dataservice.type.VcoRefType;
import com.vmware.vco.ui.model.workflow.WorkflowRunEvent;
import com.vmware.vco.ui.model.workflow.WorkflowRunInfo;
import com.vmware.vise.data.query.PropertyValue;
import com.vmware.vise.data.query.ResultItem;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * Maps the source object with details of {@link WorkflowRunInfo} to
 * a destination object of type {@link ResultItem}.
 */
public class WorkflowRunInfoToResultItems {

    private static final String BUSINESS_STATE_PROPERTY = "businessState";
    private static final String END_DATE_PROPERTY = "endDate";
    private static final String START_DATE_PROPERTY = "startDate";
    private static final String HREF_PROPERTY = "href";
    private static final String STATE_PROPERTY = "state";
    private static final String DISPLAY_NAME_PROPERTY = "displayName";
    private static final String STARTED_BY_PROPERTY = "startedBy";
    /**
     * The value must match the getter name "getParameters" once capitalized, as the other
     * property names do, although the constant's name is spelled "PARAMETERES".
     */
    private static final String PARAMETERES_PROPERTY = "parameters";
    private static final String LOGS_PROPERTY = "logs";
    private static final String CONTENT_EXCEPTION_PROPERTY = "contentException";

    /**
     * Maps the source object of {@link WorkflowRunInfo} to
     * destination object of type {@link ResultItem}.
     *
     * @param source
     *   the source object containing details of {@link WorkflowRunInfo}.
     * @param mor
     *   the VCO object reference
     * @param events
     *   list of events related to the workflow.
     *
     * @return
     *   the result items holding the properties of the workflow run
     */
    public ResultItem[] resultItems(final WorkflowRunInfo source,
            final VcoRefType mor, final List<WorkflowRunEvent> events)
            throws IllegalArgumentException, SecurityException,
                IllegalAccessException, InvocationTargetException,
                NoSuchMethodException {
        List<ResultItem> result = new ArrayList<ResultItem>();

        ResultItem destinationItem = new ResultItem();
        destinationItem.resourceObject = mor;

        List<PropertyValue> properties = new ArrayList<PropertyValue>();
        // The properties are added in this fixed order, with logs always last; each one calls a
        // getter, and any failure aborts the whole mapping.
        properties.add(constructPropertyValue(source, BUSINESS_STATE_PROPERTY));
        properties.add(constructPropertyValue(source, END_DATE_PROPERTY));
        properties.add(constructPropertyValue(source, START_DATE_PROPERTY));
        properties.add(constructPropertyValue(source, HREF_PROPERTY));
        properties.add(constructPropertyValue(source, STATE_PROPERTY));
        properties.add(constructPropertyValue(source, DISPLAY_NAME_PROPERTY));
        properties.add(constructPropertyValue(source, STARTED_BY_PROPERTY));
        properties.add(constructPropertyValue(source, PARAMETERES_PROPERTY));
        properties.add(constructPropertyValue(source, CONTENT_EXCEPTION_PROPERTY));
        properties.add(constructLogs(events));

        // Update result items
        destinationItem.properties =
            properties.toArray(new PropertyValue[properties.size()]);
        result.add(destinationItem);

        // The result always holds exactly one item, built for the given reference.
        return result.toArray(new ResultItem[result.size()]);
    }

    private PropertyValue constructPropertyValue(final WorkflowRunInfo source,
            final String propertyName)
            throws IllegalArgumentException, SecurityException,
                IllegalAccessException, InvocationTargetException,
                NoSuchMethodException {
        PropertyValue value = new PropertyValue();
        value.propertyName = propertyName;

        // Creates getter function name using property name.
        String methodName = "get" + propertyName.substring(0, 1).toUpperCase() +
            propertyName.substring(1);
        // Reflection finds a public no-argument getter by this name, so renaming a constant or a
        // WorkflowRunInfo getter breaks mapping at runtime with NoSuchMethodException.
        value.value = source.getClass()
                .getMethod(methodName).invoke(source);

        return value;
    }

    private PropertyValue constructLogs(final List<WorkflowRunEvent> events) {
        PropertyValue value = new PropertyValue();
        value.propertyName = LOGS_PROPERTY;
        // The event list is stored as given, so it is not copied and may be null.
        value.value = events;
        return value;
    }
}
