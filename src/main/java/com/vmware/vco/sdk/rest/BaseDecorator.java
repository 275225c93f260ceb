package com.vmware.vco.sdk.rest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Base type of the presentation field decorators, carrying a "kind" attribute.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "baseDecorator")
@XmlSeeAlso({
    // Lists the subclasses so JAXB knows them when binding through the base type.
    VisibleDecorator.class,
    ChooserDecorator.class,
    DefaultValueDecorator.class,
    DropDownDecorator.class,
    AttributeDataBindingDecorator.class,
    RootElementDecorator.class,
    MultilineDecorator.class,
    DataBindingDecorator.class,
    RefreshOnChangeDecorator.class
})
public abstract class BaseDecorator {

    // Written as an XML attribute, not a child element; null means it is omitted.
    @XmlAttribute(name = "kind")
    protected String kind;

    /**
     * Gets the value of the kind property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getKind() {
        return kind;
    }

    /**
     * Sets the value of the kind property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setKind(String value) {
        this.kind = value;
    }

}
