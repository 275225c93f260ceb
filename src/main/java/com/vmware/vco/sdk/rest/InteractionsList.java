/*
 * Maps the root element interactions onto Relations without adding fields, so JAXB binds its
 * content exactly as it binds Relations.
 */
package com.vmware.vco.sdk.rest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "interactionsList")
@XmlRootElement(name = "interactions")
public class InteractionsList
    extends Relations
{


}
