package com.vmware.vco.sdk.rest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A reference to an inventory object, written as an empty sdk-object element with type, id, href
 * and display-value attributes. It is not a Linkable: it has its own href and no relations.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sdkObject")
public class SdkObject {

    // Optional attributes; a null value omits the attribute.
    @XmlAttribute(name = "type")
    protected String type;
    @XmlAttribute(name = "id")
    protected String id;
    /**
     * The href is held here directly, because SdkObject does not extend Linkable.
     */
    @XmlAttribute(name = "href")
    protected String href;
    /**
     * Mapped to the hyphenated display-value attribute. Without this name the attribute would be
     * written as displayValue.
     */
    @XmlAttribute(name = "display-value")
    protected String displayValue;

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String value) {
        this.href = value;
    }

    public String getDisplayValue() {
        return displayValue;
    }

    public void setDisplayValue(String value) {
        this.displayValue = value;
    }

}
