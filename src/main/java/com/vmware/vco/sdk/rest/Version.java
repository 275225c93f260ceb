package com.vmware.vco.sdk.rest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>Java class for version complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="version"&gt;
 *   &lt;simpleContent&gt;
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema&gt;string"&gt;
 *       &lt;attribute name="latest" type="{http://www.w3.org/2001/XMLSchema}boolean" /&gt;
 *     &lt;/extension&gt;
 *   &lt;/simpleContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "version", propOrder = {
        "value"
})
@XmlRootElement(name = "version")
public class Version {

    // The text content of the version element itself, not a child element, which is why the class
    // has no other element properties.
    @XmlValue
    protected String value;
    // A boxed Boolean, so a missing latest attribute stays null rather than false and is left out
    // on output. isLatest can return null, and unboxing it throws NullPointerException.
    @XmlAttribute(name = "latest")
    protected Boolean latest;

    /**
     * Gets the value of the value property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     *
     * @param value allowed object is
     *              {@link String }
     *
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Gets the value of the latest property.
     *
     * @return possible object is
     * {@link Boolean }
     *
     */
    public Boolean isLatest() {
        return latest;
    }

    /**
     * Sets the value of the latest property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     *
     */
    public void setLatest(Boolean value) {
        this.latest = value;
    }
}
