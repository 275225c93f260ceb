package com.vmware.vco.sdk.rest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * A message on a step, group or field: severity and code attributes, and the message as the
 * element text.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "elementMessage", propOrder = {
    "message"
})
public class ElementMessage {

    // With XmlValue the message becomes the element's text; JAXB then allows only attributes
    // beside it, so no child element can be added to this class.
    @XmlValue
    protected String message;
    // Optional attributes; a null value omits the attribute.
    @XmlAttribute(name = "severity")
    protected MessageSeverity severity;
    // The code is free text and is not checked here.
    @XmlAttribute(name = "code")
    protected String code;

    public String getMessage() {
        return message;
    }

    public void setMessage(String value) {
        this.message = value;
    }

    public MessageSeverity getSeverity() {
        return severity;
    }

    public void setSeverity(MessageSeverity value) {
        this.severity = value;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String value) {
        this.code = value;
    }

}
