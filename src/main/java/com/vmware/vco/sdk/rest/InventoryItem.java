package com.vmware.vco.sdk.rest;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Inherits href and relations from Linkable. Linkable names this class in XmlSeeAlso, so a context
 * built from Linkable binds it too.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "inventoryItem", propOrder = {
    "attributes"
})
@XmlRootElement(name = "inventory-item")
public class InventoryItem
    extends com.vmware.vco.sdk.rest.Linkable
{

    // Null means the attributes wrapper element is absent, which is not the same as an empty
    // wrapper.
    protected InventoryItem.Attributes attributes;

    /**
     * Gets the value of the attributes property.
     * 
     * @return
     *     possible object is
     *     {@link InventoryItem.Attributes }
     *     
     */
    public InventoryItem.Attributes getAttributes() {
        return attributes;
    }

    /**
     * Sets the value of the attributes property.
     * 
     * @param value
     *     allowed object is
     *     {@link InventoryItem.Attributes }
     *     
     */
    public void setAttributes(InventoryItem.Attributes value) {
        this.attributes = value;
    }


    /**
     * <p>
     * Java class for anonymous complex type.
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "attribute"
    })
    public static class Attributes {

        protected List<com.vmware.vco.sdk.rest.Attribute> attribute;

        /**
         * Gets the value of the attribute property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the attribute property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getAttribute().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link com.vmware.vco.sdk.rest.Attribute }
         * 
         * 
         */
        public List<com.vmware.vco.sdk.rest.Attribute> getAttribute() {
            // Lazily created. This is the same list JAXB fills and marshals, so edits made through
            // it change the output.
            if (attribute == null) {
                attribute = new ArrayList<com.vmware.vco.sdk.rest.Attribute>();
            }
            return this.attribute;
        }

    }

}
