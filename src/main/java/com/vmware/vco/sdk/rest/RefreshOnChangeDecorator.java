/*
 * Gives BaseDecorator a subtype named refreshOnChangeDecorator that adds no fields, so only
 * inherited fields bind to XML.
 */
package com.vmware.vco.sdk.rest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "refreshOnChangeDecorator")
public class RefreshOnChangeDecorator
    extends BaseDecorator
{


}
