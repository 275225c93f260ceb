package com.vmware.vco.sdk.rest;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * State of a scheduled task; the values match ScheduledTaskStateSpec.PENDING_STATE and
 * SUSPENDED_STATE. Any other state text reads as null.
 */
@XmlType(name = "taskState")
@XmlEnum
public enum TaskState {

    @XmlEnumValue("pending")
    PENDING("pending"),
    @XmlEnumValue("suspended")
    SUSPENDED("suspended");
    /**
     * The XML text of the constant; it matches the XmlEnumValue above it.
     */
    private final String value;

    TaskState(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match on the XML text. An unknown or null value throws
     * IllegalArgumentException.
     */
    public static TaskState fromValue(String v) {
        for (TaskState c: TaskState.values()) {
            // c.value is never null, so a null v gives false here and ends in the exception.
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
