package com.vmware.vco.sdk.rest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Only named by ObjectFactory; has no fields, so it reads and writes as an empty element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "presentationElementRef")
public class PresentationElementRef {


}
