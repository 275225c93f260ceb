/*
 * Decorator for XML type "defaultValueDecorator" that carries only the kind attribute inherited
 * from BaseDecorator.
 */
package com.vmware.vco.sdk.rest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "defaultValueDecorator")
public class DefaultValueDecorator
    extends BaseDecorator
{


}
