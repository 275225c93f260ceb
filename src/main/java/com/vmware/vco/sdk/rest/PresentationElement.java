package com.vmware.vco.sdk.rest;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * What a step, a group and a field have in common: id and hidden attributes, display-name,
 * description and messages. It declares no type attribute, since Field maps its own.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "presentationElement", propOrder = {
    "displayName",
    "description",
    "messages"
})
@XmlSeeAlso({
    // Lets the JAXB context know the three subclasses, so each of them binds wherever
    // PresentationElement is bound.
    Step.class,
    Group.class,
    Field.class
})
public abstract class PresentationElement {

    // Element order comes from propOrder (display-name, description, then messages); reordering
    // these fields does not change the output.
    @XmlElement(name = "display-name")
    protected String displayName;
    protected String description;
    // Null when the messages wrapper is absent.
    protected PresentationElement.Messages messages;
    // For a field, the id is the name of the parameter it edits.
    @XmlAttribute(name = "id")
    protected String id;
    // Primitive, so a missing hidden attribute reads as false, and the attribute is always written.
    @XmlAttribute(name = "hidden")
    protected boolean hidden;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String value) {
        this.displayName = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    // Null when the element has no messages wrapper; check it before calling getMessage().
    public PresentationElement.Messages getMessages() {
        return messages;
    }

    public void setMessages(PresentationElement.Messages value) {
        this.messages = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean value) {
        this.hidden = value;
    }


    // Anonymous wrapper holding the message elements.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "message"
    })
    public static class Messages {

        // One entry per message element inside messages, in document order.
        protected List<ElementMessage> message;

        /**
         * Gets the value of the message property: the live list, never null. There is no set
         * method; add items with getMessage().add(newItem).
         */
        public List<ElementMessage> getMessage() {
            // Created lazily, so this getter never returns null.
            if (message == null) {
                message = new ArrayList<ElementMessage>();
            }
            // This is the stored list itself, so entries a caller adds are written when the object
            // is marshalled.
            return this.message;
        }

    }

}
