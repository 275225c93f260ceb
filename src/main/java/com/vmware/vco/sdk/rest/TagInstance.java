package com.vmware.vco.sdk.rest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for tagInstance complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="tagInstance"&gt;
 *   &lt;complexContent&gt;
 *     &lt;extension base="{http://www.vmware.com/vco}linkable"&gt;
 *       &lt;sequence&gt;
 *         &lt;element ref="{http://www.vmware.com/vco}name"/&gt;
 *         &lt;element ref="{http://www.vmware.com/vco}value" minOccurs="0"/&gt;
 *         &lt;element ref="{http://www.vmware.com/vco}owner" minOccurs="0"/&gt;
 *         &lt;element ref="{http://www.vmware.com/vco}objectHref" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="global" use="required" type="{http://www.w3.org/2001/XMLSchema}boolean" /&gt;
 *     &lt;/extension&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tagInstance", propOrder = {
        "name",
        "value",
        "owner",
        "objectHref"
})
@XmlRootElement(name = "tag-instance")
public class TagInstance
        extends Linkable {

    // required only affects schema generation and validation; plain unmarshalling still leaves
    // name null when the element is missing.
    @XmlElement(required = true)
    protected String name;
    // value, owner and objectHref are optional elements and stay null when absent.
    protected String value;
    protected String owner;
    protected String objectHref;
    // Written as an attribute, not an element, unlike the global field of Tag. Being primitive, a
    // missing attribute reads back as false and it is always written.
    @XmlAttribute(name = "global", required = true)
    protected boolean global;

    /**
     * Gets the value of the name property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param value allowed object is
     *              {@link String }
     *
     */
    public void setName(String value) {
        this.name = value;
    }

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
     * Gets the value of the owner property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getOwner() {
        return owner;
    }

    /**
     * Sets the value of the owner property.
     *
     * @param value allowed object is
     *              {@link String }
     *
     */
    public void setOwner(String value) {
        this.owner = value;
    }

    /**
     * Gets the value of the objectHref property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getObjectHref() {
        return objectHref;
    }

    /**
     * Sets the value of the objectHref property.
     *
     * @param value allowed object is
     *              {@link String }
     *
     */
    public void setObjectHref(String value) {
        this.objectHref = value;
    }

    /**
     * Gets the value of the global property.
     *
     */
    public boolean isGlobal() {
        return global;
    }

    /**
     * Sets the value of the global property.
     *
     */
    public void setGlobal(boolean value) {
        this.global = value;
    }
}
