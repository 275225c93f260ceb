package com.vmware.vco.sdk.rest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Abstract base for resources that carry an href attribute and a nested relations element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "linkable", propOrder = {
    "relations"
})
@XmlSeeAlso({
    // Subclasses listed here are bound by any JAXB context built from Linkable. A subclass left
    // off this list is unknown to such a context unless it is registered separately.
    Tag.class,
    Action.class,
    WorkflowExecution.class,
    InventoryItem.class,
    PermissionEntry.class,
    Workflow.class,
    Category.class,
    ServerObject.class,
    TagInstance.class,
    UserGroup.class,
    PresentationExecutionsList.class,
    Task.class,
    Resource.class,
    TaskList.class,
    UserInteraction.class,
    Configuration.class,
    ExecutionStackItem.class,
    AbstractPresentationContent.class
})
public abstract class Linkable {

    // Held as a nested element, and null when absent. Several list classes also extend Relations
    // directly.
    protected Relations relations;
    // Optional attribute. A null value omits href from the output.
    @XmlAttribute(name = "href")
    protected String href;

    /**
     * Gets the value of the relations property.
     * 
     * @return
     *     possible object is
     *     {@link Relations }
     *     
     */
    public Relations getRelations() {
        return relations;
    }

    /**
     * Sets the value of the relations property.
     * 
     * @param value
     *     allowed object is
     *     {@link Relations }
     *     
     */
    public void setRelations(Relations value) {
        this.relations = value;
    }

    /**
     * Gets the value of the href property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getHref() {
        return href;
    }

    /**
     * Sets the value of the href property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setHref(String value) {
        this.href = value;
    }

}
