package com.vmware.vco.sdk.rest;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The input form of a workflow or user interaction, as first shown: the inherited form, and the
 * input parameters holding the fields' default values.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "presentation", propOrder = {
    "inputParameters"
})
@XmlRootElement(name = "presentation")
public class Presentation
    extends AbstractPresentationContent
{

    // Null when the input-parameters wrapper is absent.
    @XmlElement(name = "input-parameters")
    protected Presentation.InputParameters inputParameters;

    // Returns null when there is no input-parameters element, so test the result before calling
    // getParameter.
    public Presentation.InputParameters getInputParameters() {
        return inputParameters;
    }

    public void setInputParameters(Presentation.InputParameters value) {
        this.inputParameters = value;
    }


    // Anonymous wrapper holding the parameter elements.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "parameter"
    })
    public static class InputParameters {

        // These are the same Parameter type as ExecutionContext.Parameters uses, so a default
        // value can be added to a request without conversion. The same instance then sits in both
        // lists.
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


    // Only named by ObjectFactory; Presentation does not hold one.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class OutputParameters {


    }

}
