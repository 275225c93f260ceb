package com.vmware.vco.sdk.rest;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root element plugins, holding plugin elements directly with no wrapper.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "pluginBundleList", propOrder = {
    "plugin"
})
@XmlRootElement(name = "plugins")
public class PluginBundleList {

    // Each bundle is a repeated plugin element. A null list and an empty list both write nothing.
    protected List<PluginBundle> plugin;
    // An Integer, so a missing attribute leaves null. Nothing here keeps total equal to the list
    // size.
    @XmlAttribute(name = "total")
    protected Integer total;

    /**
     * Gets the value of the plugin property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the plugin property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPlugin().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link PluginBundle }
     * 
     * 
     */
    public List<PluginBundle> getPlugin() {
        // Lazily created so callers never get null. The field stays null after reading XML with no
        // plugin elements.
        if (plugin == null) {
            plugin = new ArrayList<PluginBundle>();
        }
        return this.plugin;
    }

    /**
     * Gets the value of the total property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getTotal() {
        return total;
    }

    /**
     * Sets the value of the total property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setTotal(Integer value) {
        this.total = value;
    }

}
