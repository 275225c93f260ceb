package com.vmware.vco.sdk.rest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Only named by ObjectFactory; no member is read, so it has no fields.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "packageContentDetails")
@XmlRootElement(name = "package-details")
public class PackageContentDetails {


    // Only named by ObjectFactory; PackageContentDetails does not hold one.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Workflows {


    }


    // Only named by ObjectFactory; PackageContentDetails does not hold one.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Actions {


    }

}
