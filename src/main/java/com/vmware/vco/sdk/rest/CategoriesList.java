/*
 * Maps the root element "categories" to a Relations subtype with no members of its own, so only
 * inherited content is bound.
 */
package com.vmware.vco.sdk.rest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "categoriesList")
@XmlRootElement(name = "categories")
public class CategoriesList
    extends Relations
{


}
