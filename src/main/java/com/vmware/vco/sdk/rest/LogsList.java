package com.vmware.vco.sdk.rest;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root element logs, holding the entries directly.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "logsList", propOrder = {
    "entry"
})
@XmlRootElement(name = "logs")
public class LogsList {

    // Each entry is a repeated entry element with no wrapper. A null list and an empty list both
    // write nothing.
    protected List<LogEntry> entry;

    /**
     * Gets the value of the entry property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the entry property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getEntry().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link LogEntry }
     * 
     * 
     */
    public List<LogEntry> getEntry() {
        // Lazily created so callers never get null. The field stays null after reading XML with no
        // entries.
        if (entry == null) {
            entry = new ArrayList<LogEntry>();
        }
        return this.entry;
    }

}
