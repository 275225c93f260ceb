package com.vmware.vco.sdk.rest;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Holds a mixed, ordered list of values of several types; nesting is allowed because an array may
 * contain arrays.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "array", propOrder = {
    "sdkObjectOrStringOrSecureString"
})
public class Array {

    // The XML element name picks the Java type of each entry, for example "number" becomes Double.
    // Elements may be nil, so entries can be null.
    @XmlElements({
        @XmlElement(name = "sdk-object", type = SdkObject.class, nillable = true),
        @XmlElement(name = "string", type = String.class, nillable = true),
        @XmlElement(name = "secure-string", type = SecureString.class, nillable = true),
        @XmlElement(name = "properties", type = Properties.class, nillable = true),
        @XmlElement(name = "number", type = Double.class, nillable = true),
        @XmlElement(name = "array", type = Array.class, nillable = true),
        @XmlElement(name = "mime-attachment", type = MimeAttachment.class, nillable = true),
        @XmlElement(name = "date", type = XMLGregorianCalendar.class, nillable = true),
        @XmlElement(name = "boolean", type = Boolean.class, nillable = true),
        @XmlElement(name = "composite", type = Composite.class, nillable = true),
        @XmlElement(name = "encrypted-string", type = EncryptedString.class, nillable = true)
    })
    protected List<Object> sdkObjectOrStringOrSecureString;

    /**
     * Gets the value of the sdkObjectOrStringOrSecureString property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the sdkObjectOrStringOrSecureString property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSdkObjectOrStringOrSecureString().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link SdkObject }
     * {@link String }
     * {@link SecureString }
     * {@link Properties }
     * {@link Double }
     * {@link Array }
     * {@link MimeAttachment }
     * {@link XMLGregorianCalendar }
     * {@link Boolean }
     * {@link Composite }
     * {@link EncryptedString }
     * 
     * 
     */
    public List<Object> getSdkObjectOrStringOrSecureString() {
        // Created lazily, so this getter never returns null, and an empty array yields an empty
        // list.
        if (sdkObjectOrStringOrSecureString == null) {
            sdkObjectOrStringOrSecureString = new ArrayList<Object>();
        }
        return this.sdkObjectOrStringOrSecureString;
    }

}
