package com.vmware.vco.sdk.rest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The type attribute and the sdk-object element are independent; either one may be null.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "chooserDecorator", propOrder = {
    "sdkObject"
})
public class ChooserDecorator
    extends BaseDecorator
{

    // Bound to the "sdk-object" element name instead of the field name.
    @XmlElement(name = "sdk-object")
    protected SdkObject sdkObject;
    @XmlAttribute(name = "type")
    protected String type;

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
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setType(String value) {
        this.type = value;
    }

}
