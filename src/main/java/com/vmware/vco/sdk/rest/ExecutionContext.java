package com.vmware.vco.sdk.rest;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request body that starts or validates a workflow run, or answers a user interaction. It needs
 * XmlRootElement so that RestTemplate can write it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "executionContext", propOrder = {
    "parameters"
})
@XmlRootElement(name = "execution-context")
public class ExecutionContext {

    // Null when the parameters wrapper is absent, which is not the same as an empty wrapper.
    protected ExecutionContext.Parameters parameters;

    // A null wrapper writes no parameters element at all; to send an empty wrapper, set a new
    // Parameters.
    public ExecutionContext.Parameters getParameters() {
        return parameters;
    }

    public void setParameters(ExecutionContext.Parameters value) {
        this.parameters = value;
    }


    // Anonymous wrapper holding the parameter elements.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "parameter"
    })
    public static class Parameters {

        protected List<Parameter> parameter;

        /**
         * Gets the value of the parameter property: the live list, never null. There is no set
         * method; add items with getParameter().add(newItem).
         */
        public List<Parameter> getParameter() {
            // Created lazily, so this getter never returns null.
            if (parameter == null) {
                // Calling the getter is enough to create an empty list; the empty wrapper that
                // holds it still writes a parameters element.
                parameter = new ArrayList<Parameter>();
            }
            // The list is not copied, so callers add to the request body directly.
            return this.parameter;
        }

    }

}
