package com.vmware.vco.sdk.rest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Entry of TypeMetadata.Attributes; no member is read, so it has no fields.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "attributeMetadata")
public class AttributeMetadata {


}
