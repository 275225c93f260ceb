package com.vmware.vco.sdk.rest;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for typeMetadata complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="typeMetadata"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="attributes"&gt;
 *           &lt;complexType&gt;
 *             &lt;complexContent&gt;
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *                 &lt;sequence&gt;
 *                   &lt;element ref="{http://www.vmware.com/vco}attribute-metadata" maxOccurs="unbounded" minOccurs="0"/&gt;
 *                 &lt;/sequence&gt;
 *               &lt;/restriction&gt;
 *             &lt;/complexContent&gt;
 *           &lt;/complexType&gt;
 *         &lt;/element&gt;
 *         &lt;element name="relations"&gt;
 *           &lt;complexType&gt;
 *             &lt;complexContent&gt;
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *                 &lt;sequence&gt;
 *                   &lt;element ref="{http://www.vmware.com/vco}relation-metadata" maxOccurs="unbounded" minOccurs="0"/&gt;
 *                 &lt;/sequence&gt;
 *               &lt;/restriction&gt;
 *             &lt;/complexContent&gt;
 *           &lt;/complexType&gt;
 *         &lt;/element&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="icon-href" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "typeMetadata", propOrder = {
        "attributes",
        "relations"
})
public class TypeMetadata {

    // Both wrappers are required elements in the schema but are not marked required here, so
    // either can be null after unmarshalling; check before calling getAttribute or getRelation.
    protected Attributes attributes;
    protected Relations relations;
    // Written as XML attributes on the typeMetadata element; they stay null when missing and are
    // left out on output when null.
    @XmlAttribute(name = "icon-href")
    protected String iconHref;
    // The attribute is named name and, like icon-href, is optional, so a null here is normal.
    @XmlAttribute(name = "name")
    protected String name;

    /**
     * Gets the value of the attributes property.
     *
     * @return possible object is
     * {@link Attributes }
     *
     */
    public Attributes getAttributes() {
        return attributes;
    }

    /**
     * Sets the value of the attributes property.
     *
     * @param value allowed object is
     *              {@link Attributes }
     *
     */
    public void setAttributes(Attributes value) {
        this.attributes = value;
    }

    /**
     * Gets the value of the relations property.
     *
     * @return possible object is
     * {@link Relations }
     *
     */
    public Relations getRelations() {
        return relations;
    }

    /**
     * Sets the value of the relations property.
     *
     * @param value allowed object is
     *              {@link Relations }
     *
     */
    public void setRelations(Relations value) {
        this.relations = value;
    }

    /**
     * Gets the value of the iconHref property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getIconHref() {
        return iconHref;
    }

    /**
     * Sets the value of the iconHref property.
     *
     * @param value allowed object is
     *              {@link String }
     *
     */
    public void setIconHref(String value) {
        this.iconHref = value;
    }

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
     * <p>Java class for anonymous complex type.
     *
     * <p>The following schema fragment specifies the expected content contained within this class.
     *
     * <pre>
     * &lt;complexType&gt;
     *   &lt;complexContent&gt;
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
     *       &lt;sequence&gt;
     *         &lt;element ref="{http://www.vmware.com/vco}attribute-metadata" maxOccurs="unbounded" minOccurs="0"/&gt;
     *       &lt;/sequence&gt;
     *     &lt;/restriction&gt;
     *   &lt;/complexContent&gt;
     * &lt;/complexType&gt;
     * </pre>
     *
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "attribute"
    })
    public static class Attributes {

        // Each entry is an attribute-metadata element inside the attributes wrapper. The list
        // stays null until first accessed or unmarshalled.
        @XmlElement(name = "attribute-metadata")
        protected List<AttributeMetadata> attribute;

        /**
         * Gets the value of the attribute property.
         *
         * <p>This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the attribute property.
         *
         * <p>For example, to add a new item, do as follows:
         * <pre>
         *    getAttribute().add(newItem);
         * </pre>
         *
         *
         * <p>Objects of the following type(s) are allowed in the list
         * {@link AttributeMetadata }
         *
         *
         */
        public List<AttributeMetadata> getAttribute() {
            // Creating the list on demand means getAttribute never returns null, and an empty list
            // writes an empty attributes wrapper.
            if (attribute == null) {
                attribute = new ArrayList<>();
            }
            // The live field is returned rather than a copy, so edits through it change the
            // marshalled content.
            return this.attribute;
        }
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
     *         &lt;element ref="{http://www.vmware.com/vco}relation-metadata" maxOccurs="unbounded" minOccurs="0"/&gt;
     *       &lt;/sequence&gt;
     *     &lt;/restriction&gt;
     *   &lt;/complexContent&gt;
     * &lt;/complexType&gt;
     * </pre>
     *
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "relation"
    })
    public static class Relations {

        // Each entry is a relation-metadata element inside the relations wrapper. The list stays
        // null until first accessed or unmarshalled.
        @XmlElement(name = "relation-metadata")
        protected List<RelationMetadata> relation;

        /**
         * Gets the value of the relation property.
         *
         * <p>This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the relation property.
         *
         * <p>For example, to add a new item, do as follows:
         * <pre>
         *    getRelation().add(newItem);
         * </pre>
         *
         *
         * <p>Objects of the following type(s) are allowed in the list
         * {@link RelationMetadata }
         *
         *
         */
        public List<RelationMetadata> getRelation() {
            // Creating the list on demand means getRelation never returns null, and an empty list
            // writes an empty relations wrapper.
            if (relation == null) {
                relation = new ArrayList<>();
            }
            // The live field is returned, so edits through it are marshalled.
            return this.relation;
        }
    }
}
