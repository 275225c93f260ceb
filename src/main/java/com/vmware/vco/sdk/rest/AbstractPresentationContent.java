package com.vmware.vco.sdk.rest;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Common content of a presentation form and of a presentation execution: name, description and
 * the steps of the form (step, group, field).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "abstractPresentationContent", propOrder = {
    "name",
    "description",
    "steps"
})
@XmlSeeAlso({
    // XmlSeeAlso puts both subclasses into any JAXB context that holds this class, so an element
    // typed as this abstract class can be read as either one.
    Presentation.class,
    PresentationExecution.class
})
public abstract class AbstractPresentationContent
    extends Linkable
{

    // The element order on the wire follows propOrder (name, description, steps), not the order of
    // these fields.
    protected String name;
    protected String description;
    // Null when the steps wrapper is absent.
    protected AbstractPresentationContent.Steps steps;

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

    public AbstractPresentationContent.Steps getSteps() {
        return steps;
    }

    public void setSteps(AbstractPresentationContent.Steps value) {
        this.steps = value;
    }


    // Anonymous wrapper holding the step elements.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "step"
    })
    public static class Steps {

        // Under field access JAXB fills this field directly when reading, so it may be null until
        // getStep is called.
        protected List<Step> step;

        /**
         * Gets the value of the step property: the live list, never null. There is no set
         * method; add items with getStep().add(newItem).
         */
        public List<Step> getStep() {
            // Created lazily, so this getter never returns null.
            if (step == null) {
                step = new ArrayList<Step>();
            }
            // Changes made through the returned list are what gets written.
            return this.step;
        }

    }

}
