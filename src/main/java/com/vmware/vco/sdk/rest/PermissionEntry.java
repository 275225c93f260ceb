package com.vmware.vco.sdk.rest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One permission of a PermissionsList: the principal it is given to and its rights string.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "permissionEntry", propOrder = {
    "principal",
    "rights"
})
@XmlRootElement(name = "permission")
public class PermissionEntry
    extends Linkable
{

    // Both elements are optional and stay null when absent.
    protected String principal;
    // rights is kept as the raw string the server sends and is not split into separate rights
    // here.
    protected String rights;

    public String getPrincipal() {
        return principal;
    }

    public void setPrincipal(String value) {
        this.principal = value;
    }

    public String getRights() {
        return rights;
    }

    public void setRights(String value) {
        this.rights = value;
    }

}
