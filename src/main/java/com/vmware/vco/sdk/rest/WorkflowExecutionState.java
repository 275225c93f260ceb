package com.vmware.vco.sdk.rest;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * State of a workflow run, also used for user interactions. The values are the state strings the
 * plug-in compares (RecentActivitiesAdapter, WorkflowExecutionContext). "canceled" has one l here,
 * unlike WorkflowExecutionContext.CANCELED.
 */
@XmlType(name = "workflowExecutionState")
@XmlEnum
public enum WorkflowExecutionState {

    @XmlEnumValue("initializing")
    INITIALIZING("initializing"),
    @XmlEnumValue("running")
    RUNNING("running"),
    @XmlEnumValue("completed")
    COMPLETED("completed"),
    @XmlEnumValue("canceled")
    CANCELED("canceled"),
    @XmlEnumValue("suspended")
    SUSPENDED("suspended"),
    @XmlEnumValue("failed")
    FAILED("failed"),
    @XmlEnumValue("waiting")
    WAITING("waiting"),
    /**
     * The only value with a hyphen. The constant name WAITING_SIGNAL differs from its text, so
     * compare through value(), not name().
     */
    @XmlEnumValue("waiting-signal")
    WAITING_SIGNAL("waiting-signal");
    private final String value;

    WorkflowExecutionState(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match on the XML text. An unknown or null value throws
     * IllegalArgumentException.
     */
    public static WorkflowExecutionState fromValue(String v) {
        // c.value is never null, so a null v runs past all eight constants and ends in the
        // exception.
        for (WorkflowExecutionState c: WorkflowExecutionState.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
