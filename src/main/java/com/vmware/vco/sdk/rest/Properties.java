package com.vmware.vco.sdk.rest;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * There is no XmlRootElement, so it is only used nested, for example as the properties value of a
 * KeyValuePair.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "properties", propOrder = {
    "property"
})
public class Properties {

    // Each pair is a repeated property element, kept in list order.
    protected List<KeyValuePair> property;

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
     * {@link KeyValuePair }
     * 
     * 
     */
    public List<KeyValuePair> getProperty() {
        // Lazily created so callers never get null. The field stays null when no property elements
        // were read.
        if (property == null) {
            property = new ArrayList<KeyValuePair>();
        }
        return this.property;
    }

}
