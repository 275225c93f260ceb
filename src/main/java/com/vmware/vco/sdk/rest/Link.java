package com.vmware.vco.sdk.rest;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A link to another resource: href, rel (for example "down") and type attributes, and an optional
 * attributes wrapper holding name/value pairs.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "link", propOrder = {
    "attributes"
})
@XmlRootElement(name = "link")
public class Link {

    // Null when the attributes wrapper is absent.
    protected Link.Attributes attributes;
    // Optional attributes; a null value omits the attribute.
    @XmlAttribute(name = "href")
    protected String href;
    // rel and type are kept as free text, and no value such as "down" is checked here.
    @XmlAttribute(name = "rel")
    protected String rel;
    @XmlAttribute(name = "type")
    protected String type;

    // Returns null when the attributes wrapper is absent, so test the result before calling
    // getAttribute.
    public Link.Attributes getAttributes() {
        return attributes;
    }

    public void setAttributes(Link.Attributes value) {
        this.attributes = value;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String value) {
        this.href = value;
    }

    public String getRel() {
        return rel;
    }

    public void setRel(String value) {
        this.rel = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }


    // Anonymous wrapper holding the attribute elements.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "attribute"
    })
    public static class Attributes {

        // Under field access JAXB fills this field directly when reading. A wrapper without
        // attribute children leaves it null until getAttribute is called.
        protected List<Attribute> attribute;

        /**
         * Gets the value of the attribute property: the live list, never null. There is no set
         * method; add items with getAttribute().add(newItem).
         */
        public List<Attribute> getAttribute() {
            // Created lazily, so this getter never returns null.
            if (attribute == null) {
                attribute = new ArrayList<Attribute>();
            }
            return this.attribute;
        }

    }

}
