/*
 * JAXB binding of an attached file, with its elements in the order name, mime-type, content; the
 * byte array is bound as base64Binary, so JAXB encodes it on write and decodes it on read.
 */
package com.vmware.vco.sdk.rest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An attached file: name, mime-type and the content, which is written as base64 text.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "mimeAttachment", propOrder = {
    "name",
    "mimeType",
    "content"
})
public class MimeAttachment {

    protected String name;
    @XmlElement(name = "mime-type")
    protected String mimeType;
    // The setter stores the array reference as given, without copying, and a null array omits the
    // content element.
    protected byte[] content;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String value) {
        this.mimeType = value;
    }

    public byte[] getContent() {
        return content;
    }

    public void setContent(byte[] value) {
        this.content = value;
    }

}
