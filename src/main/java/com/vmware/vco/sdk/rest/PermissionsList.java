package com.vmware.vco.sdk.rest;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root element permissions, holding permission entries directly with no wrapper.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "permissionsList", propOrder = {
    "permission"
})
@XmlRootElement(name = "permissions")
public class PermissionsList {

    // Each entry is a repeated permission element. A null list and an empty list both write
    // nothing.
    protected List<PermissionEntry> permission;

    /**
     * Gets the value of the permission property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the permission property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPermission().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link PermissionEntry }
     * 
     * 
     */
    public List<PermissionEntry> getPermission() {
        // Lazily created so callers never get null. The field stays null after reading XML with no
        // permission elements.
        if (permission == null) {
            permission = new ArrayList<PermissionEntry>();
        }
        return this.permission;
    }

}
