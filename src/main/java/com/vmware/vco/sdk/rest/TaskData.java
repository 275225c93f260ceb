/*
 * JAXB reads and writes each field directly, in the element order fixed by propOrder. Unlike Task,
 * it is not a Linkable and has no user, workflow or input parameters, so the body carries no href,
 * relations or parameter values. The caller sets only the parts to change.
 */
package com.vmware.vco.sdk.rest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Request body that changes a scheduled task: its schedule, or only its state (suspend, resume).
 * Null fields are left out. It needs XmlRootElement so that RestTemplate can write it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "taskData", propOrder = {
    "name",
    "description",
    "state",
    "recurrenceCycle",
    "recurrencePattern",
    "recurrenceStartDate",
    "recurrenceEndDate"
})
@XmlRootElement(name = "task-data")
public class TaskData {

    // Null leaves the name element out of the body.
    protected String name;
    // Null leaves the description element out of the body.
    protected String description;
    // Written as the enum's XmlEnumValue text. A body with only SUSPENDED set holds a single state
    // element whose text is suspended.
    protected TaskState state;
    // Mapped through RecurrenceCycle; null omits the element.
    @XmlElement(name = "recurrence-cycle")
    protected RecurrenceCycle recurrenceCycle;
    // Free text, sent as set, with no parsing here.
    @XmlElement(name = "recurrence-pattern")
    protected String recurrencePattern;
    // XmlSchemaType dateTime writes the calendar in xsd:dateTime lexical form, with a time zone
    // only when the calendar defines one.
    @XmlElement(name = "recurrence-start-date")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar recurrenceStartDate;
    // Handled like the start date. The two dates are independent fields.
    @XmlElement(name = "recurrence-end-date")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar recurrenceEndDate;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public TaskState getState() {
        return state;
    }

    public void setState(TaskState value) {
        this.state = value;
    }

    public RecurrenceCycle getRecurrenceCycle() {
        return recurrenceCycle;
    }

    public void setRecurrenceCycle(RecurrenceCycle value) {
        this.recurrenceCycle = value;
    }

    public String getRecurrencePattern() {
        return recurrencePattern;
    }

    public void setRecurrencePattern(String value) {
        this.recurrencePattern = value;
    }

    public XMLGregorianCalendar getRecurrenceStartDate() {
        return recurrenceStartDate;
    }

    public void setRecurrenceStartDate(XMLGregorianCalendar value) {
        this.recurrenceStartDate = value;
    }

    public XMLGregorianCalendar getRecurrenceEndDate() {
        return recurrenceEndDate;
    }

    public void setRecurrenceEndDate(XMLGregorianCalendar value) {
        this.recurrenceEndDate = value;
    }

}
