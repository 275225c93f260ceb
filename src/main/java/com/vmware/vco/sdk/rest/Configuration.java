package com.vmware.vco.sdk.rest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Only named by ObjectFactory; no member is read, so it carries href and relations only. Not the
 * plug-in's com.vmware.vco.adapter.Configuration.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "configuration")
@XmlRootElement(name = "configuration")
public class Configuration
    extends Linkable
{


    // Only named by ObjectFactory; Configuration does not hold one.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Attributes {


    }

}
