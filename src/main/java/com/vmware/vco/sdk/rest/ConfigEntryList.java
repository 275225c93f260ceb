package com.vmware.vco.sdk.rest;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * List of configuration entries, serialized as the "config-entries" root element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "configEntryList", propOrder = {
    "configEntry"
})
@XmlRootElement(name = "config-entries")
public class ConfigEntryList {

    // Each entry is written as its own "config-entry" element.
    @XmlElement(name = "config-entry")
    protected List<ConfigEntry> configEntry;

    /**
     * Gets the value of the configEntry property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the configEntry property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getConfigEntry().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ConfigEntry }
     * 
     * 
     */
    public List<ConfigEntry> getConfigEntry() {
        // Created lazily, so this getter never returns null.
        if (configEntry == null) {
            configEntry = new ArrayList<ConfigEntry>();
        }
        return this.configEntry;
    }

}
