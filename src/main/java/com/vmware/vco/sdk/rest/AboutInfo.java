/*
 * JAXB binding of the server's about-info document: four optional string elements, read and
 * written in the order version, build-number, build-date, api-version. With FIELD access JAXB
 * binds the protected fields directly, so the getters and setters serve only callers in code.
 */
package com.vmware.vco.sdk.rest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * What the server tells about itself. Not the plug-in's com.vmware.vco.ui.AboutInfo.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "aboutInfo", propOrder = {
    "version",
    "buildNumber",
    "buildDate",
    "apiVersion"
})
@XmlRootElement(name = "about-info")
public class AboutInfo {

    // All elements are optional and stay null when absent.
    protected String version;
    // The fields are camel case while the XML elements are hyphenated, so each of these three
    // names its element explicitly; version needs no annotation because its field name already
    // matches its element.
    @XmlElement(name = "build-number")
    protected String buildNumber;
    @XmlElement(name = "build-date")
    protected String buildDate;
    @XmlElement(name = "api-version")
    protected String apiVersion;

    public String getVersion() {
        return version;
    }

    public void setVersion(String value) {
        this.version = value;
    }

    public String getBuildNumber() {
        return buildNumber;
    }

    public void setBuildNumber(String value) {
        this.buildNumber = value;
    }

    public String getBuildDate() {
        return buildDate;
    }

    public void setBuildDate(String value) {
        this.buildDate = value;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(String value) {
        this.apiVersion = value;
    }

}
