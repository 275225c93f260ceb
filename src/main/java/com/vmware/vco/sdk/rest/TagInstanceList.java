package com.vmware.vco.sdk.rest;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for tagInstanceList complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="tagInstanceList"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="tags" minOccurs="0"&gt;
 *           &lt;complexType&gt;
 *             &lt;complexContent&gt;
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *                 &lt;sequence&gt;
 *                   &lt;element ref="{http://www.vmware.com/vco}tag-instance" maxOccurs="unbounded" minOccurs="0"/&gt;
 *                 &lt;/sequence&gt;
 *               &lt;/restriction&gt;
 *             &lt;/complexContent&gt;
 *           &lt;/complexType&gt;
 *         &lt;/element&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tagInstanceList", propOrder = {
        "tags"
})
@XmlRootElement(name = "tag-instances")
public class TagInstanceList {

    // Null when the tags wrapper element is absent, which is a different state from a wrapper
    // holding no tag-instance entries; callers must check for null before calling getTag.
    protected Tags tags;

    /**
     * Gets the value of the tags property.
     *
     * @return possible object is
     * {@link Tags }
     *
     */
    public Tags getTags() {
        return tags;
    }

    /**
     * Sets the value of the tags property.
     *
     * @param value allowed object is
     *              {@link Tags }
     *
     */
    public void setTags(Tags value) {
        this.tags = value;
    }

    /**
     * <p>Java class for anonymous complex type.
     *
     * <p>The following schema fragment specifies the expected content contained within this class.
     *
     * <pre>
     * &lt;complexType&gt;
     *   &lt;complexContent&gt;
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
     *       &lt;sequence&gt;
     *         &lt;element ref="{http://www.vmware.com/vco}tag-instance" maxOccurs="unbounded" minOccurs="0"/&gt;
     *       &lt;/sequence&gt;
     *     &lt;/restriction&gt;
     *   &lt;/complexContent&gt;
     * &lt;/complexType&gt;
     * </pre>
     *
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "tag"
    })
    public static class Tags {

        // Each entry is a tag-instance element inside the tags wrapper. The list stays null until
        // first accessed or filled by the unmarshaller.
        @XmlElement(name = "tag-instance")
        protected List<TagInstance> tag;

        /**
         * Gets the value of the tag property.
         *
         * <p>This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the tag property.
         *
         * <p>For example, to add a new item, do as follows:
         * <pre>
         *    getTag().add(newItem);
         * </pre>
         *
         *
         * <p>Objects of the following type(s) are allowed in the list
         * {@link TagInstance }
         *
         *
         */
        public List<TagInstance> getTag() {
            // Lazy creation means getTag never returns null, and an empty list marshals as an
            // empty tags wrapper as long as the wrapper object itself is set.
            if (tag == null) {
                tag = new ArrayList<>();
            }
            // The live field is returned, so edits through it are marshalled.
            return this.tag;
        }
    }
}
