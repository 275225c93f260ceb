package com.vmware.vco.sdk.rest;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A list of link elements. Used as the relations element of a Linkable, and as the base of the
 * list classes (inventory-items, interactions, ...), whose root holds the links directly.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "relations", propOrder = {
    "link"
})
public class Relations {

    // Each entry is a repeated link element with no wrapper.
    protected List<Link> link;

    /**
     * Gets the value of the link property: the live list, never null. There is no set method;
     * add items with getLink().add(newItem).
     */
    public List<Link> getLink() {
        // Created lazily, so this getter never returns null.
        if (link == null) {
            link = new ArrayList<Link>();
        }
        // The stored list itself, kept in the order of the link elements. Entries a caller adds
        // are written when the object is marshalled.
        return this.link;
    }

}
