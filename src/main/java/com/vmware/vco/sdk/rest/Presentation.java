package com.vmware.vco.sdk.rest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The input form of a workflow or user interaction, as first shown; all of it is inherited.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "presentation")
@XmlRootElement(name = "presentation")
public class Presentation
    extends AbstractPresentationContent
{


    // Only named by ObjectFactory; Presentation does not hold one.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class InputParameters {


    }


    // Only named by ObjectFactory; Presentation does not hold one.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class OutputParameters {


    }

}
