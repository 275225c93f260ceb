package com.vmware.vco.sdk.rest;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A typed set of values, where each entry is a CompositeValue with its own id.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "composite", propOrder = {
    "property"
})
public class Composite {

    // Has no XmlElement annotation, so each entry is written as a "property" element.
    protected List<CompositeValue> property;
    // Written as an attribute; null means it is omitted.
    @XmlAttribute(name = "type")
    protected String type;

    /**
     * Gets the value of the property property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the property property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getProperty().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CompositeValue }
     * 
     * 
     */
    public List<CompositeValue> getProperty() {
        // Created lazily, so this getter never returns null.
        if (property == null) {
            property = new ArrayList<CompositeValue>();
        }
        return this.property;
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
