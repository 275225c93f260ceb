package com.vmware.vco.sdk.rest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The input form after the server checked a set of parameters (root element execution, not a
 * WorkflowExecution): the form with its messages, and whether the parameters are valid.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "presentationExecution")
@XmlRootElement(name = "execution")
public class PresentationExecution
    extends AbstractPresentationContent
{

    // Primitive, so a missing valid attribute reads as false, and the attribute is always written.
    @XmlAttribute(name = "valid")
    protected boolean valid;

    /**
     * False both when the server marks the parameters invalid and when the attribute is missing,
     * so the two cases cannot be told apart.
     */
    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean value) {
        this.valid = value;
    }


    // Only named by ObjectFactory; PresentationExecution does not hold one.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class OutputParameters {


    }

}
