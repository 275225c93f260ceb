package com.vmware.vco.sdk.rest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * propOrder fixes the output order: key first, then the value elements in this order. Nothing here
 * limits a pair to one value, and every non-null field is written as its own element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "keyValuePair", propOrder = {
    "key",
    "sdkObject",
    "string",
    "secureString",
    "properties",
    "number",
    "array",
    "mimeAttachment",
    "date",
    "_boolean",
    "composite"
})
public class KeyValuePair {

    // There is no XmlRootElement, so a pair is only read or written nested inside another element,
    // such as Properties.
    protected String key;
    @XmlElement(name = "sdk-object")
    protected SdkObject sdkObject;
    // This field has no annotation, so the element name comes from the field name. Renaming the
    // field changes the XML.
    protected String string;
    @XmlElement(name = "secure-string")
    protected SecureString secureString;
    protected Properties properties;
    // A Double rather than a double, so an absent number element reads as null, not 0.0.
    protected Double number;
    protected Array array;
    @XmlElement(name = "mime-attachment")
    protected MimeAttachment mimeAttachment;
    // Unlike LogEntry.timeStamp, no schema type is declared for this calendar.
    protected XMLGregorianCalendar date;
    // boolean is a Java keyword, so the field carries an underscore and the element name is given
    // explicitly. propOrder refers to the field name _boolean.
    @XmlElement(name = "boolean")
    protected Boolean _boolean;
    protected Composite composite;

    /**
     * Gets the value of the key property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getKey() {
        return key;
    }

    /**
     * Sets the value of the key property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setKey(String value) {
        this.key = value;
    }

    /**
     * Gets the value of the sdkObject property.
     * 
     * @return
     *     possible object is
     *     {@link SdkObject }
     *     
     */
    public SdkObject getSdkObject() {
        return sdkObject;
    }

    /**
     * Sets the value of the sdkObject property.
     * 
     * @param value
     *     allowed object is
     *     {@link SdkObject }
     *     
     */
    public void setSdkObject(SdkObject value) {
        this.sdkObject = value;
    }

    /**
     * Gets the value of the string property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getString() {
        return string;
    }

    /**
     * Sets the value of the string property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setString(String value) {
        this.string = value;
    }

    /**
     * Gets the value of the secureString property.
     * 
     * @return
     *     possible object is
     *     {@link SecureString }
     *     
     */
    public SecureString getSecureString() {
        return secureString;
    }

    /**
     * Sets the value of the secureString property.
     * 
     * @param value
     *     allowed object is
     *     {@link SecureString }
     *     
     */
    public void setSecureString(SecureString value) {
        this.secureString = value;
    }

    /**
     * Gets the value of the properties property.
     * 
     * @return
     *     possible object is
     *     {@link Properties }
     *     
     */
    public Properties getProperties() {
        return properties;
    }

    /**
     * Sets the value of the properties property.
     * 
     * @param value
     *     allowed object is
     *     {@link Properties }
     *     
     */
    public void setProperties(Properties value) {
        this.properties = value;
    }

    /**
     * Gets the value of the number property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getNumber() {
        return number;
    }

    /**
     * Sets the value of the number property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setNumber(Double value) {
        this.number = value;
    }

    /**
     * Gets the value of the array property.
     * 
     * @return
     *     possible object is
     *     {@link Array }
     *     
     */
    public Array getArray() {
        return array;
    }

    /**
     * Sets the value of the array property.
     * 
     * @param value
     *     allowed object is
     *     {@link Array }
     *     
     */
    public void setArray(Array value) {
        this.array = value;
    }

    /**
     * Gets the value of the mimeAttachment property.
     * 
     * @return
     *     possible object is
     *     {@link MimeAttachment }
     *     
     */
    public MimeAttachment getMimeAttachment() {
        return mimeAttachment;
    }

    /**
     * Sets the value of the mimeAttachment property.
     * 
     * @param value
     *     allowed object is
     *     {@link MimeAttachment }
     *     
     */
    public void setMimeAttachment(MimeAttachment value) {
        this.mimeAttachment = value;
    }

    /**
     * Gets the value of the date property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getDate() {
        return date;
    }

    /**
     * Sets the value of the date property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setDate(XMLGregorianCalendar value) {
        this.date = value;
    }

    /**
     * Gets the value of the boolean property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isBoolean() {
        // May return null. Unboxing the result directly throws NullPointerException when the
        // boolean element was absent.
        return _boolean;
    }

    /**
     * Sets the value of the boolean property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setBoolean(Boolean value) {
        this._boolean = value;
    }

    /**
     * Gets the value of the composite property.
     * 
     * @return
     *     possible object is
     *     {@link Composite }
     *     
     */
    public Composite getComposite() {
        return composite;
    }

    /**
     * Sets the value of the composite property.
     * 
     * @param value
     *     allowed object is
     *     {@link Composite }
     *     
     */
    public void setComposite(Composite value) {
        this.composite = value;
    }

}
