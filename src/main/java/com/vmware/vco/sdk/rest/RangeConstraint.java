/*
 * A JAXB bean using field access. Unmarshalling fills the two bounds straight from their
 * attributes, marshalling writes them back, and the getters and setters only pass the boxed values
 * through.
 */
package com.vmware.vco.sdk.rest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * The number-range constraint of a field: min and max attributes, each omitted when null.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rangeConstraint")
public class RangeConstraint {

    /**
     * Boxed Double rather than double, so a constraint giving only max="10" reads back with min
     * null instead of 0.
     */
    @XmlAttribute(name = "min")
    protected Double min;
    @XmlAttribute(name = "max")
    protected Double max;

    public Double getMin() {
        return min;
    }

    public void setMin(Double value) {
        this.min = value;
    }

    public Double getMax() {
        return max;
    }

    public void setMax(Double value) {
        this.max = value;
    }

}
