package com.vmware.vco.sdk.rest;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A workflow: name, description and its input parameters, after the href and relations inherited
 * from Linkable.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "workflow", propOrder = {
    "name",
    "description",
    "inputParameters"
})
@XmlRootElement(name = "workflow")
public class Workflow
    extends Linkable
{

    protected String name;
    protected String description;
    // Null when the input-parameters wrapper is absent.
    @XmlElement(name = "input-parameters")
    protected Workflow.InputParameters inputParameters;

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

    // Null when the workflow has no input-parameters element. An empty wrapper gives an empty list
    // instead.
    public Workflow.InputParameters getInputParameters() {
        return inputParameters;
    }

    // Setting null drops the input-parameters element from the written XML.
    public void setInputParameters(Workflow.InputParameters value) {
        this.inputParameters = value;
    }


    // Anonymous wrapper holding the parameter elements.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "parameter"
    })
    public static class InputParameters {

        // One entry per parameter element, in document order.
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
            // The stored list itself; entries a caller adds change what is marshalled.
            return this.parameter;
        }

    }


    // Only named by ObjectFactory; Workflow does not hold one.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class OutputParameters {


    }

}
