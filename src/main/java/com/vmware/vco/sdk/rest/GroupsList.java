package com.vmware.vco.sdk.rest;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access is used, so JAXB reads and writes the fields directly and skips these accessors.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "groupsList", propOrder = {
    "userGroup"
})
@XmlRootElement(name = "user-groups")
public class GroupsList {

    // Each group is a repeated user-group element with no wrapper. A null list and an empty list
    // both write no elements.
    @XmlElement(name = "user-group")
    protected List<UserGroup> userGroup;
    // This is a primitive, so an unset value is false and the attribute is always written.
    @XmlAttribute(name = "partial-result", required = true)
    protected boolean partialResult;

    /**
     * Gets the value of the userGroup property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the userGroup property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getUserGroup().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link UserGroup }
     * 
     * 
     */
    public List<UserGroup> getUserGroup() {
        // Creates the list lazily so callers never get null. The field stays null after reading
        // XML with no user-group elements until this is called.
        if (userGroup == null) {
            userGroup = new ArrayList<UserGroup>();
        }
        return this.userGroup;
    }

    /**
     * Gets the value of the partialResult property.
     * 
     */
    public boolean isPartialResult() {
        return partialResult;
    }

    /**
     * Sets the value of the partialResult property.
     * 
     */
    public void setPartialResult(boolean value) {
        this.partialResult = value;
    }

}
