package com.vmware.vco.sdk.rest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Only named by ObjectFactory; no member is read, so it carries href and relations only.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "category")
@XmlRootElement(name = "category")
public class Category
    extends Linkable
{


}
