package com.vmware.vco.sdk.rest;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root element module-metadata. The type entries sit inside a types wrapper element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "pluginMetadata", propOrder = {
    "types"
})
@XmlRootElement(name = "module-metadata")
public class PluginMetadata {

    // Null means the types wrapper is absent. An empty wrapper instead yields a Types whose list
    // is created on first access.
    protected PluginMetadata.Types types;
    // Optional attribute. A null value omits it.
    @XmlAttribute(name = "namespace")
    protected String namespace;

    /**
     * Gets the value of the types property.
     * 
     * @return
     *     possible object is
     *     {@link PluginMetadata.Types }
     *     
     */
    public PluginMetadata.Types getTypes() {
        return types;
    }

    /**
     * Sets the value of the types property.
     * 
     * @param value
     *     allowed object is
     *     {@link PluginMetadata.Types }
     *     
     */
    public void setTypes(PluginMetadata.Types value) {
        this.types = value;
    }

    /**
     * Gets the value of the namespace property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNamespace() {
        return namespace;
    }

    /**
     * Sets the value of the namespace property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNamespace(String value) {
        this.namespace = value;
    }


    /**
     * <p>
     * Java class for anonymous complex type.
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "type"
    })
    public static class Types {

        // Repeated type elements inside the types wrapper.
        protected List<TypeMetadata> type;

        /**
         * Gets the value of the type property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the type property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getType().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link TypeMetadata }
         * 
         * 
         */
        public List<TypeMetadata> getType() {
            // Lazily created so callers never get null. The field stays null after reading an
            // empty wrapper.
            if (type == null) {
                type = new ArrayList<TypeMetadata>();
            }
            return this.type;
        }

    }

}
