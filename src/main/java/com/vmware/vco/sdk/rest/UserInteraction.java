package com.vmware.vco.sdk.rest;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A user interaction of a waiting workflow run: its state and the input parameters it asks for.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "userInteraction", propOrder = {
    "state",
    "inputParameters"
})
@XmlRootElement(name = "user-interaction")
public class UserInteraction
    extends Linkable
{

    // Uses the workflow run states; an unknown state text reads as null.
    protected WorkflowExecutionState state;
    // Null when the input-parameters wrapper is absent.
    @XmlElement(name = "input-parameters")
    protected UserInteraction.InputParameters inputParameters;

    // Check for null before switching on this value, because a switch on a null enum throws
    // NullPointerException.
    public WorkflowExecutionState getState() {
        return state;
    }

    public void setState(WorkflowExecutionState value) {
        this.state = value;
    }

    // May return null; call getParameter() only after checking for it.
    public UserInteraction.InputParameters getInputParameters() {
        return inputParameters;
    }

    public void setInputParameters(UserInteraction.InputParameters value) {
        this.inputParameters = value;
    }


    // Anonymous wrapper holding the parameter elements.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "parameter"
    })
    public static class InputParameters {

        // One entry per parameter element inside input-parameters, in document order.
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
            // The same list is returned on every call, so callers add to it in place and the
            // additions are written when marshalled.
            return this.parameter;
        }

    }


    // Only named by ObjectFactory; UserInteraction does not hold one.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Assignees {


    }

}
