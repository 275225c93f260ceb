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
 * <p>Java class for workflowExecution complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="workflowExecution"&gt;
 *   &lt;complexContent&gt;
 *     &lt;extension base="{http://www.vmware.com/vco}linkable"&gt;
 *       &lt;sequence&gt;
 *         &lt;element ref="{http://www.vmware.com/vco}id" minOccurs="0"/&gt;
 *         &lt;element ref="{http://www.vmware.com/vco}state" minOccurs="0"/&gt;
 *         &lt;element ref="{http://www.vmware.com/vco}input-parameters" minOccurs="0"/&gt;
 *         &lt;element ref="{http://www.vmware.com/vco}output-parameters" minOccurs="0"/&gt;
 *         &lt;element ref="{http://www.vmware.com/vco}start-date" minOccurs="0"/&gt;
 *         &lt;element ref="{http://www.vmware.com/vco}end-date" minOccurs="0"/&gt;
 *         &lt;element ref="{http://www.vmware.com/vco}business-state" minOccurs="0"/&gt;
 *         &lt;element ref="{http://www.vmware.com/vco}started-by" minOccurs="0"/&gt;
 *         &lt;element ref="{http://www.vmware.com/vco}name" minOccurs="0"/&gt;
 *         &lt;element ref="{http://www.vmware.com/vco}content-exception" minOccurs="0"/&gt;
 *         &lt;element ref="{http://www.vmware.com/vco}current-item-display-name" minOccurs="0"/&gt;
 *         &lt;element ref="{http://www.vmware.com/vco}execution-stack" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/extension&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "workflowExecution", propOrder = {
        "id",
        "state",
        "inputParameters",
        "outputParameters",
        "startDate",
        "endDate",
        "businessState",
        "startedBy",
        "name",
        "contentException",
        "currentItemDisplayName",
        "executionStack"
})
@XmlRootElement(name = "workflow-execution")
public class WorkflowExecution
        extends Linkable {

    // All elements here are optional and stay null when absent. They are written after the
    // inherited Linkable content, in propOrder sequence.
    protected String id;
    protected WorkflowExecutionState state;
    // Null when the input-parameters wrapper is absent, which differs from an empty wrapper; the
    // same holds for outputParameters and executionStack.
    @XmlElement(name = "input-parameters")
    protected InputParameters inputParameters;
    @XmlElement(name = "output-parameters")
    protected OutputParameters outputParameters;
    // Both dates are marshalled as xsd dateTime. endDate is simply null when the element is
    // absent.
    @XmlElement(name = "start-date")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar startDate;
    @XmlElement(name = "end-date")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar endDate;
    @XmlElement(name = "business-state")
    protected String businessState;
    @XmlElement(name = "started-by")
    protected String startedBy;
    // Unlike its neighbours, name and id take no XmlElement annotation, so the XML element name is
    // the field name as written.
    protected String name;
    @XmlElement(name = "content-exception")
    protected String contentException;
    @XmlElement(name = "current-item-display-name")
    protected String currentItemDisplayName;
    // The stack is a wrapper holding workflow-item entries; check it for null before calling
    // getWorkflowItem.
    @XmlElement(name = "execution-stack")
    protected ExecutionStack executionStack;

    /**
     * Gets the value of the id property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     *
     * @param value allowed object is
     *              {@link String }
     *
     */
    public void setId(String value) {
        this.id = value;
    }

    /**
     * Gets the value of the state property.
     *
     * @return possible object is
     * {@link WorkflowExecutionState }
     *
     */
    public WorkflowExecutionState getState() {
        return state;
    }

    /**
     * Sets the value of the state property.
     *
     * @param value allowed object is
     *              {@link WorkflowExecutionState }
     *
     */
    public void setState(WorkflowExecutionState value) {
        this.state = value;
    }

    /**
     * Gets the value of the inputParameters property.
     *
     * @return possible object is
     * {@link InputParameters }
     *
     */
    public InputParameters getInputParameters() {
        return inputParameters;
    }

    /**
     * Sets the value of the inputParameters property.
     *
     * @param value allowed object is
     *              {@link InputParameters }
     *
     */
    public void setInputParameters(InputParameters value) {
        this.inputParameters = value;
    }

    /**
     * Gets the value of the outputParameters property.
     *
     * @return possible object is
     * {@link OutputParameters }
     *
     */
    public OutputParameters getOutputParameters() {
        return outputParameters;
    }

    /**
     * Sets the value of the outputParameters property.
     *
     * @param value allowed object is
     *              {@link OutputParameters }
     *
     */
    public void setOutputParameters(OutputParameters value) {
        this.outputParameters = value;
    }

    /**
     * Gets the value of the startDate property.
     *
     * @return possible object is
     * {@link XMLGregorianCalendar }
     *
     */
    public XMLGregorianCalendar getStartDate() {
        return startDate;
    }

    /**
     * Sets the value of the startDate property.
     *
     * @param value allowed object is
     *              {@link XMLGregorianCalendar }
     *
     */
    public void setStartDate(XMLGregorianCalendar value) {
        this.startDate = value;
    }

    /**
     * Gets the value of the endDate property.
     *
     * @return possible object is
     * {@link XMLGregorianCalendar }
     *
     */
    public XMLGregorianCalendar getEndDate() {
        return endDate;
    }

    /**
     * Sets the value of the endDate property.
     *
     * @param value allowed object is
     *              {@link XMLGregorianCalendar }
     *
     */
    public void setEndDate(XMLGregorianCalendar value) {
        this.endDate = value;
    }

    /**
     * Gets the value of the businessState property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getBusinessState() {
        return businessState;
    }

    /**
     * Sets the value of the businessState property.
     *
     * @param value allowed object is
     *              {@link String }
     *
     */
    public void setBusinessState(String value) {
        this.businessState = value;
    }

    /**
     * Gets the value of the startedBy property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getStartedBy() {
        return startedBy;
    }

    /**
     * Sets the value of the startedBy property.
     *
     * @param value allowed object is
     *              {@link String }
     *
     */
    public void setStartedBy(String value) {
        this.startedBy = value;
    }

    /**
     * Gets the value of the name property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param value allowed object is
     *              {@link String }
     *
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the contentException property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getContentException() {
        return contentException;
    }

    /**
     * Sets the value of the contentException property.
     *
     * @param value allowed object is
     *              {@link String }
     *
     */
    public void setContentException(String value) {
        this.contentException = value;
    }

    /**
     * Gets the value of the currentItemDisplayName property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getCurrentItemDisplayName() {
        return currentItemDisplayName;
    }

    /**
     * Sets the value of the currentItemDisplayName property.
     *
     * @param value allowed object is
     *              {@link String }
     *
     */
    public void setCurrentItemDisplayName(String value) {
        this.currentItemDisplayName = value;
    }

    /**
     * Gets the value of the executionStack property.
     *
     * @return possible object is
     * {@link ExecutionStack }
     *
     */
    public ExecutionStack getExecutionStack() {
        return executionStack;
    }

    /**
     * Sets the value of the executionStack property.
     *
     * @param value allowed object is
     *              {@link ExecutionStack }
     *
     */
    public void setExecutionStack(ExecutionStack value) {
        this.executionStack = value;
    }

    /**
     * <p>Java class for anonymous complex type.
     *
     * <p>The following schema fragment specifies the expected content contained within this class.
     *
     * <pre>
     * &lt;complexType&gt;
     *   &lt;complexContent&gt;
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
     *       &lt;sequence&gt;
     *         &lt;element ref="{http://www.vmware.com/vco}workflow-item" maxOccurs="unbounded" minOccurs="0"/&gt;
     *       &lt;/sequence&gt;
     *     &lt;/restriction&gt;
     *   &lt;/complexContent&gt;
     * &lt;/complexType&gt;
     * </pre>
     *
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "workflowItem"
    })
    public static class ExecutionStack {

        // The Java field name differs from the XML name workflow-item; propOrder refers to the
        // Java name.
        @XmlElement(name = "workflow-item")
        protected List<ExecutionStackItem> workflowItem;

        /**
         * Gets the value of the workflowItem property.
         *
         * <p>This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the workflowItem property.
         *
         * <p>For example, to add a new item, do as follows:
         * <pre>
         *    getWorkflowItem().add(newItem);
         * </pre>
         *
         *
         * <p>Objects of the following type(s) are allowed in the list
         * {@link ExecutionStackItem }
         *
         *
         */
        public List<ExecutionStackItem> getWorkflowItem() {
            // Creating the list on demand means getWorkflowItem never returns null, and an empty
            // list writes an empty execution-stack element.
            if (workflowItem == null) {
                workflowItem = new ArrayList<>();
            }
            // The live field is returned rather than a copy, so edits through it are marshalled.
            return this.workflowItem;
        }
    }

    /**
     * <p>Java class for anonymous complex type.
     *
     * <p>The following schema fragment specifies the expected content contained within this class.
     *
     * <pre>
     * &lt;complexType&gt;
     *   &lt;complexContent&gt;
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
     *       &lt;sequence&gt;
     *         &lt;element ref="{http://www.vmware.com/vco}parameter" maxOccurs="unbounded" minOccurs="0"/&gt;
     *       &lt;/sequence&gt;
     *     &lt;/restriction&gt;
     *   &lt;/complexContent&gt;
     * &lt;/complexType&gt;
     * </pre>
     *
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "parameter"
    })
    public static class InputParameters {

        // Each entry is a parameter element inside the input-parameters wrapper. InputParameters
        // and OutputParameters have the same shape but are separate types.
        protected List<Parameter> parameter;

        /**
         * Gets the value of the parameter property.
         *
         * <p>This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the parameter property.
         *
         * <p>For example, to add a new item, do as follows:
         * <pre>
         *    getParameter().add(newItem);
         * </pre>
         *
         *
         * <p>Objects of the following type(s) are allowed in the list
         * {@link Parameter }
         *
         *
         */
        public List<Parameter> getParameter() {
            // Creating the list on demand means getParameter never returns null, and an empty list
            // writes an empty input-parameters wrapper.
            if (parameter == null) {
                parameter = new ArrayList<>();
            }
            return this.parameter;
        }
    }

    /**
     * <p>Java class for anonymous complex type.
     *
     * <p>The following schema fragment specifies the expected content contained within this class.
     *
     * <pre>
     * &lt;complexType&gt;
     *   &lt;complexContent&gt;
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
     *       &lt;sequence&gt;
     *         &lt;element ref="{http://www.vmware.com/vco}parameter" maxOccurs="unbounded" minOccurs="0"/&gt;
     *       &lt;/sequence&gt;
     *     &lt;/restriction&gt;
     *   &lt;/complexContent&gt;
     * &lt;/complexType&gt;
     * </pre>
     *
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "parameter"
    })
    public static class OutputParameters {

        // Each entry is a parameter element inside the output-parameters wrapper.
        protected List<Parameter> parameter;

        /**
         * Gets the value of the parameter property.
         *
         * <p>This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the parameter property.
         *
         * <p>For example, to add a new item, do as follows:
         * <pre>
         *    getParameter().add(newItem);
         * </pre>
         *
         *
         * <p>Objects of the following type(s) are allowed in the list
         * {@link Parameter }
         *
         *
         */
        public List<Parameter> getParameter() {
            // Creating the list on demand means getParameter never returns null, and an empty list
            // writes an empty output-parameters wrapper.
            if (parameter == null) {
                parameter = new ArrayList<>();
            }
            return this.parameter;
        }
    }
}
