package com.vmware.vco.sdk.rest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * There is no XmlRootElement, so a bundle appears nested, as in PluginBundleList. Every field is a
 * child element, written in propOrder order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "plugin-bundle", propOrder = {
    "url",
    "version",
    "buildNumber",
    "moduleName",
    "displayName",
    "infoText",
    "enabled",
    "hasValidation",
    "configurable",
    "hasInstallActions"
})
public class PluginBundle {

    // Element names follow the camelCase field names, for example buildNumber, because no
    // XmlElement names are given. Renaming a field changes the XML.
    protected String url;
    protected String version;
    // A primitive, so a missing element reads as 0 and a value is always written. Absent and zero
    // cannot be told apart.
    protected long buildNumber;
    protected String moduleName;
    protected String displayName;
    protected String infoText;
    // These four flags are primitives. Missing elements read as false, and all four are always
    // written.
    protected boolean enabled;
    protected boolean hasValidation;
    protected boolean configurable;
    protected boolean hasInstallActions;

    /**
     * Gets the value of the url property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUrl() {
        return url;
    }

    /**
     * Sets the value of the url property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUrl(String value) {
        this.url = value;
    }

    /**
     * Gets the value of the version property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVersion(String value) {
        this.version = value;
    }

    /**
     * Gets the value of the buildNumber property.
     * 
     */
    public long getBuildNumber() {
        return buildNumber;
    }

    /**
     * Sets the value of the buildNumber property.
     * 
     */
    public void setBuildNumber(long value) {
        this.buildNumber = value;
    }

    /**
     * Gets the value of the moduleName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getModuleName() {
        return moduleName;
    }

    /**
     * Sets the value of the moduleName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setModuleName(String value) {
        this.moduleName = value;
    }

    /**
     * Gets the value of the displayName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Sets the value of the displayName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDisplayName(String value) {
        this.displayName = value;
    }

    /**
     * Gets the value of the infoText property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getInfoText() {
        return infoText;
    }

    /**
     * Sets the value of the infoText property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setInfoText(String value) {
        this.infoText = value;
    }

    /**
     * Gets the value of the enabled property.
     * 
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Sets the value of the enabled property.
     * 
     */
    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    /**
     * Gets the value of the hasValidation property.
     * 
     */
    public boolean isHasValidation() {
        return hasValidation;
    }

    /**
     * Sets the value of the hasValidation property.
     * 
     */
    public void setHasValidation(boolean value) {
        this.hasValidation = value;
    }

    /**
     * Gets the value of the configurable property.
     * 
     */
    public boolean isConfigurable() {
        return configurable;
    }

    /**
     * Sets the value of the configurable property.
     * 
     */
    public void setConfigurable(boolean value) {
        this.configurable = value;
    }

    /**
     * Gets the value of the hasInstallActions property.
     * 
     */
    public boolean isHasInstallActions() {
        return hasInstallActions;
    }

    /**
     * Sets the value of the hasInstallActions property.
     * 
     */
    public void setHasInstallActions(boolean value) {
        this.hasInstallActions = value;
    }

}
