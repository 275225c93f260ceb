package com.vmware.vco.sdk.rest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for tag complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="tag"&gt;
 *   &lt;complexContent&gt;
 *     &lt;extension base="{http://www.vmware.com/vco}linkable"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="tag" minOccurs="0"/&gt;
 *         &lt;element name="owner" minOccurs="0"/&gt;
 *         &lt;element name="global"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/extension&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tag", propOrder = {
        "tag",
        "owner",
        "global"
})
@XmlRootElement(name = "tag")
public class Tag
        extends Linkable {

    // The tag and owner elements are optional and stay null when absent; they are written after
    // the link and relation content inherited from Linkable.
    protected String tag;
    protected String owner;
    // Primitive, so a missing global element reads back as false, and the element is always
    // written even when never set.
    protected boolean global;

    /**
     * Gets the value of the tag property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getTag() {
        return tag;
    }

    /**
     * Sets the value of the tag property.
     *
     * @param value allowed object is
     *              {@link String }
     *
     */
    public void setTag(String value) {
        this.tag = value;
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
