/*
 * Binds the single optional format attribute of the number-format constraint; a null format omits
 * the attribute on write.
 */
package com.vmware.vco.sdk.rest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * The number-format constraint of a field: the format attribute.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "numberFormat")
public class NumberFormat {

    @XmlAttribute(name = "format")
    protected String format;

    /**
     * Returns the raw format string; nothing here parses or checks it.
     */
    public String getFormat() {
        return format;
    }

    public void setFormat(String value) {
        this.format = value;
    }

}
