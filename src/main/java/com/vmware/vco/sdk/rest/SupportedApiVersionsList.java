package com.vmware.vco.sdk.rest;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for supportedApiVersionsList complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="supportedApiVersionsList"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element ref="{http://www.vmware.com/vco}version" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "supportedApiVersionsList", propOrder = {
        "version"
})
@XmlRootElement(name = "supported-versions")
public class SupportedApiVersionsList {

    // Stays null until getVersion is first called or the unmarshaller adds an entry, so a document
    // with no version elements may never allocate a list.
    protected List<Version> version;

    /**
     * Gets the value of the version property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the version property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getVersion().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link Version }
     *
     *
     */
    public List<Version> getVersion() {
        // Creating the list on demand means callers never get null, and an empty list is written
        // as no version elements, which minOccurs 0 permits.
        if (version == null) {
            version = new ArrayList<>();
        }
        // The live field is returned rather than a copy, so changes through it are marshalled.
        return this.version;
    }
}
