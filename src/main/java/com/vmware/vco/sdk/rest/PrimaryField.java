package com.vmware.vco.sdk.rest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A field placed directly in a group (Group.Fields); everything it carries is inherited from
 * Field.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "primaryField")
public class PrimaryField
    extends Field
{


    // Only named by ObjectFactory; not the same class as Group.Fields, and PrimaryField does not
    // hold one.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Fields {


    }

}
