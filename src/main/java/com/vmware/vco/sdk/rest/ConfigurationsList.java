package com.vmware.vco.sdk.rest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * List of relation links to configurations, serialized as the "configurations" root element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "configurationsList")
@XmlRootElement(name = "configurations")
public class ConfigurationsList
    extends Relations
{


}
