package com.vmware.vco.sdk.rest;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A step of a presentation form, holding its group elements directly (no wrapper).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "step", propOrder = {
    "group"
})
public class Step
    extends PresentationElement
{

    // Read the list through getGroup(), which never returns null; the field itself may still be
    // null.
    protected List<Group> group;

    /**
     * Gets the value of the group property: the live list, never null. There is no set method;
     * add items with getGroup().add(newItem).
     */
    public List<Group> getGroup() {
        // Created lazily, so this getter never returns null.
        if (group == null) {
            group = new ArrayList<Group>();
        }
        return this.group;
    }

}
