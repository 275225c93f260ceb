/*
 * Maps the root element executions onto Linkable without adding fields, so it carries only the
 * inherited relations element and href attribute.
 */
package com.vmware.vco.sdk.rest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "presentationExecutionsList")
@XmlRootElement(name = "executions")
public class PresentationExecutionsList
    extends Linkable
{


}
