package com.vmware.vco.sdk.rest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access means JAXB binds fields directly, so the getters and setters are not used for
 * mapping.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "abstractErrors", namespace = "", propOrder = {
    "nestedPath"
})
public abstract class AbstractErrors {

    // Path that locates the errors within a nested object; may be null.
    protected String nestedPath;

    /**
     * Gets the value of the nestedPath property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNestedPath() {
        return nestedPath;
    }

    /**
     * Sets the value of the nestedPath property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNestedPath(String value) {
        this.nestedPath = value;
    }

}
