package com.vmware.vco.sdk.rest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "serverConfigContext", propOrder = {
    "password"
})
@XmlRootElement(name = "config-context")
public class ServerConfigContext {

    // Written as a plain password element holding the string as given. Null omits it.
    protected String password;
    // A primitive, so an unset value is false and the attribute is always written.
    @XmlAttribute(name = "import-identity", required = true)
    protected boolean importIdentity;

    /**
     * Gets the value of the password property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPassword() {
        return password;
    }

    /**
     * Sets the value of the password property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPassword(String value) {
        this.password = value;
    }

    /**
     * Gets the value of the importIdentity property.
     * 
     */
    public boolean isImportIdentity() {
        return importIdentity;
    }

    /**
     * Sets the value of the importIdentity property.
     * 
     */
    public void setImportIdentity(boolean value) {
        this.importIdentity = value;
    }

}
