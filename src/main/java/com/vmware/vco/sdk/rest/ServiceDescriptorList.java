package com.vmware.vco.sdk.rest;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for serviceDescriptorList complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="serviceDescriptorList"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element ref="{http://www.vmware.com/vco}service" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "serviceDescriptorList", propOrder = {
        "service"
})
@XmlRootElement(name = "service-descriptors")
public class ServiceDescriptorList {

    // Stays null until getService is first called or the unmarshaller fills it, so an object read
    // from XML with no service elements may never allocate a list.
    protected List<Descriptor> service;

    /**
     * Gets the value of the service property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the service property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getService().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link Descriptor }
     *
     *
     */
    public List<Descriptor> getService() {
        // Lazy creation means callers never see null, and an empty list marshals as no service
        // elements at all, which the schema allows since minOccurs is 0.
        if (service == null) {
            service = new ArrayList<>();
        }
        // The live field is returned rather than a copy, so adding to or clearing the result
        // changes what is marshalled.
        return this.service;
    }
}
