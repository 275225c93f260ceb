package com.vmware.vco.sdk.rest;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * A scheduled task: the workflow it runs, its input parameters and its schedule. It needs
 * XmlRootElement so that RestTemplate can write it when a task is created.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "task", propOrder = {
    "name",
    "description",
    "state",
    "user",
    "recurrenceCycle",
    "recurrencePattern",
    "recurrenceStartDate",
    "recurrenceEndDate",
    "workflow",
    "inputParameters"
})
@XmlRootElement(name = "task")
public class Task
    extends Linkable
{

    // All elements are optional and stay null when absent.
    protected String name;
    protected String description;
    protected TaskState state;
    protected String user;
    // The element names are hyphenated. With the bare field name, JAXB would look for
    // recurrenceCycle and leave this null.
    @XmlElement(name = "recurrence-cycle")
    protected RecurrenceCycle recurrenceCycle;
    @XmlElement(name = "recurrence-pattern")
    protected String recurrencePattern;
    // Written in xs:dateTime form with whatever timezone the calendar holds. A null value leaves
    // the element out.
    @XmlElement(name = "recurrence-start-date")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar recurrenceStartDate;
    // Written in the same form as the start date. Nothing here checks that it falls after the
    // start.
    @XmlElement(name = "recurrence-end-date")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar recurrenceEndDate;
    // The workflow the task runs; a new task only needs its href.
    protected Workflow workflow;
    // Null leaves the whole input-parameters wrapper out. An InputParameters with no entries
    // writes an empty wrapper.
    @XmlElement(name = "input-parameters")
    protected Task.InputParameters inputParameters;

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

    public String getUser() {
        return user;
    }

    public void setUser(String value) {
        this.user = value;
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

    public Workflow getWorkflow() {
        return workflow;
    }

    public void setWorkflow(Workflow value) {
        this.workflow = value;
    }

    // Null when the task XML has no input-parameters element; check it before calling
    // getParameter().
    public Task.InputParameters getInputParameters() {
        return inputParameters;
    }

    public void setInputParameters(Task.InputParameters value) {
        this.inputParameters = value;
    }


    // Anonymous wrapper holding the parameter elements.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "parameter"
    })
    public static class InputParameters {

        // The parameter elements inside input-parameters, in document order.
        protected List<Parameter> parameter;

        /**
         * Gets the value of the parameter property: the live list, never null. There is no set
         * method; add items with getParameter().add(newItem).
         */
        public List<Parameter> getParameter() {
            // Created lazily, so this getter never returns null.
            if (parameter == null) {
                parameter = new ArrayList<Parameter>();
            }
            return this.parameter;
        }

    }

}
