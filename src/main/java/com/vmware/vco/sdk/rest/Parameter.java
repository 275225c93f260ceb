package com.vmware.vco.sdk.rest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * A workflow, task or interaction parameter: name and type attributes, and at most one value
 * element, chosen by the type (string, number, boolean, date, array, mime-attachment,
 * sdk-object).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "parameter", propOrder = {
    "description",
    "sdkObject",
    "string",
    "number",
    "array",
    "mimeAttachment",
    "date",
    "_boolean"
})
@XmlRootElement(name = "parameter")
public class Parameter {

    // Each value element has its own field, and no setter clears the others, so setting a second
    // value writes both elements.
    protected String description;
    // Value elements; each stays null when absent.
    @XmlElement(name = "sdk-object")
    protected SdkObject sdkObject;
    protected String string;
    // A Double holds integers exactly only up to 2^53; for example 9007199254740993 is read back
    // as 9007199254740992.
    protected Double number;
    protected Array array;
    @XmlElement(name = "mime-attachment")
    protected MimeAttachment mimeAttachment;
    protected XMLGregorianCalendar date;
    // boolean is a Java keyword, so the field carries an underscore; the XML name stays "boolean".
    @XmlElement(name = "boolean")
    protected Boolean _boolean;
    // type names the kind of value, but nothing here checks that the filled value element matches
    // it.
    @XmlAttribute(name = "name")
    protected String name;
    @XmlAttribute(name = "type")
    protected String type;
    // Both flags are omitted when null, and then read as false.
    @XmlAttribute(name = "updated")
    protected Boolean updated;
    @XmlAttribute(name = "encrypt-value")
    protected Boolean encryptValue;

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public SdkObject getSdkObject() {
        return sdkObject;
    }

    public void setSdkObject(SdkObject value) {
        this.sdkObject = value;
    }

    public String getString() {
        return string;
    }

    public void setString(String value) {
        this.string = value;
    }

    public Double getNumber() {
        return number;
    }

    public void setNumber(Double value) {
        this.number = value;
    }

    public Array getArray() {
        return array;
    }

    public void setArray(Array value) {
        this.array = value;
    }

    public MimeAttachment getMimeAttachment() {
        return mimeAttachment;
    }

    public void setMimeAttachment(MimeAttachment value) {
        this.mimeAttachment = value;
    }

    public XMLGregorianCalendar getDate() {
        return date;
    }

    public void setDate(XMLGregorianCalendar value) {
        this.date = value;
    }

    /**
     * May return null when the boolean element is absent.
     */
    public Boolean isBoolean() {
        return _boolean;
    }

    public void setBoolean(Boolean value) {
        this._boolean = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    // setUpdated(null) leaves the attribute out on writing, and this still returns false, the same
    // as an explicit false.
    public boolean isUpdated() {
        if (updated == null) {
            return false;
        }
        return updated;
    }

    public void setUpdated(Boolean value) {
        this.updated = value;
    }

    // As with isUpdated, this reads null as false, so callers cannot tell an absent flag from a
    // false one.
    public boolean isEncryptValue() {
        if (encryptValue == null) {
            return false;
        }
        return encryptValue;
    }

    public void setEncryptValue(Boolean value) {
        this.encryptValue = value;
    }

}
