package com.vmware.vco.sdk.rest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Only named by ObjectFactory; no member is read, so it carries href and relations only.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "action")
@XmlRootElement(name = "action")
public class Action
    extends Linkable
{


    // Only named by ObjectFactory; Action does not hold one.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class InputParameters {


    }

}
