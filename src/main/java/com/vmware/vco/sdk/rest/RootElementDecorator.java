package com.vmware.vco.sdk.rest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Extends BaseDecorator with a single child element, sdk-object.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rootElementDecorator", propOrder = {
    "sdkObject"
})
public class RootElementDecorator
    extends BaseDecorator
{

    // The hyphenated element name is set explicitly, so renaming the field does not change the
    // XML. Null omits the element.
    @XmlElement(name = "sdk-object")
    protected SdkObject sdkObject;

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

}
