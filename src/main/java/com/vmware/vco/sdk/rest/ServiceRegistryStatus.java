package com.vmware.vco.sdk.rest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for serviceRegistryStatus complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="serviceRegistryStatus"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="defaultServiceEndpointType" minOccurs="0"/&gt;
 *         &lt;element name="errorMessage" minOccurs="0"/&gt;
 *         &lt;element name="identityCertificateInfo" minOccurs="0"/&gt;
 *         &lt;element name="initialized"/&gt;
 *         &lt;element name="serviceInitializationStatus" minOccurs="0"/&gt;
 *         &lt;element name="serviceName" minOccurs="0"/&gt;
 *         &lt;element name="serviceRegistrationId" minOccurs="0"/&gt;
 *         &lt;element name="solutionUser" minOccurs="0"/&gt;
 *         &lt;element name="sslCertificateInfo" minOccurs="0"/&gt;
 *         &lt;element name="startedTime" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "serviceRegistryStatus", namespace = "", propOrder = {
        "defaultServiceEndpointType",
        "errorMessage",
        "identityCertificateInfo",
        "initialized",
        "serviceInitializationStatus",
        "serviceName",
        "serviceRegistrationId",
        "solutionUser",
        "sslCertificateInfo",
        "startedTime"
})
@XmlRootElement(name = "serviceRegistryStatus")
public class ServiceRegistryStatus {

    // Every reference field here is optional in the schema and stays null when its element is
    // absent; the getters pass that null through unchanged.
    protected String defaultServiceEndpointType;
    protected String errorMessage;
    protected CertificateInfo identityCertificateInfo;
    // A primitive boolean, so a document without this element reads back as false with no way to
    // tell it was missing, and it is always written on output.
    protected boolean initialized;
    protected String serviceInitializationStatus;
    protected String serviceName;
    protected String serviceRegistrationId;
    protected String solutionUser;
    protected CertificateInfo sslCertificateInfo;
    // Marshalled as an xsd dateTime; any time zone offset on the calendar goes into the text as it
    // stands.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar startedTime;

    /**
     * Gets the value of the defaultServiceEndpointType property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getDefaultServiceEndpointType() {
        return defaultServiceEndpointType;
    }

    /**
     * Sets the value of the defaultServiceEndpointType property.
     *
     * @param value allowed object is
     *              {@link String }
     *
     */
    public void setDefaultServiceEndpointType(String value) {
        this.defaultServiceEndpointType = value;
    }

    /**
     * Gets the value of the errorMessage property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Sets the value of the errorMessage property.
     *
     * @param value allowed object is
     *              {@link String }
     *
     */
    public void setErrorMessage(String value) {
        this.errorMessage = value;
    }

    /**
     * Gets the value of the identityCertificateInfo property.
     *
     * @return possible object is
     * {@link CertificateInfo }
     *
     */
    public CertificateInfo getIdentityCertificateInfo() {
        return identityCertificateInfo;
    }

    /**
     * Sets the value of the identityCertificateInfo property.
     *
     * @param value allowed object is
     *              {@link CertificateInfo }
     *
     */
    public void setIdentityCertificateInfo(CertificateInfo value) {
        this.identityCertificateInfo = value;
    }

    /**
     * Gets the value of the initialized property.
     *
     */
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Sets the value of the initialized property.
     *
     */
    public void setInitialized(boolean value) {
        this.initialized = value;
    }

    /**
     * Gets the value of the serviceInitializationStatus property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getServiceInitializationStatus() {
        return serviceInitializationStatus;
    }

    /**
     * Sets the value of the serviceInitializationStatus property.
     *
     * @param value allowed object is
     *              {@link String }
     *
     */
    public void setServiceInitializationStatus(String value) {
        this.serviceInitializationStatus = value;
    }

    /**
     * Gets the value of the serviceName property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getServiceName() {
        return serviceName;
    }

    /**
     * Sets the value of the serviceName property.
     *
     * @param value allowed object is
     *              {@link String }
     *
     */
    public void setServiceName(String value) {
        this.serviceName = value;
    }

    /**
     * Gets the value of the serviceRegistrationId property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getServiceRegistrationId() {
        return serviceRegistrationId;
    }

    /**
     * Sets the value of the serviceRegistrationId property.
     *
     * @param value allowed object is
     *              {@link String }
     *
     */
    public void setServiceRegistrationId(String value) {
        this.serviceRegistrationId = value;
    }

    /**
     * Gets the value of the solutionUser property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getSolutionUser() {
        return solutionUser;
    }

    /**
     * Sets the value of the solutionUser property.
     *
     * @param value allowed object is
     *              {@link String }
     *
     */
    public void setSolutionUser(String value) {
        this.solutionUser = value;
    }

    /**
     * Gets the value of the sslCertificateInfo property.
     *
     * @return possible object is
     * {@link CertificateInfo }
     *
     */
    public CertificateInfo getSslCertificateInfo() {
        return sslCertificateInfo;
    }

    /**
     * Sets the value of the sslCertificateInfo property.
     *
     * @param value allowed object is
     *              {@link CertificateInfo }
     *
     */
    public void setSslCertificateInfo(CertificateInfo value) {
        this.sslCertificateInfo = value;
    }

    /**
     * Gets the value of the startedTime property.
     *
     * @return possible object is
     * {@link XMLGregorianCalendar }
     *
     */
    public XMLGregorianCalendar getStartedTime() {
        return startedTime;
    }

    /**
     * Sets the value of the startedTime property.
     *
     * @param value allowed object is
     *              {@link XMLGregorianCalendar }
     *
     */
    public void setStartedTime(XMLGregorianCalendar value) {
        this.startedTime = value;
    }
}
