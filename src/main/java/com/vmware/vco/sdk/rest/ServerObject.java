package com.vmware.vco.sdk.rest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root element server-object. It inherits href and relations from Linkable, and the certificate
 * follows them.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "serverObject", propOrder = {
    "sslCertificate"
})
@XmlRootElement(name = "server-object")
public class ServerObject
    extends com.vmware.vco.sdk.rest.Linkable
{

    // The empty namespace puts the sslCertificate element in no namespace, whatever the package
    // default is.
    @XmlElement(namespace = "")
    protected CertificateInfo sslCertificate;

    /**
     * Gets the value of the sslCertificate property.
     * 
     * @return
     *     possible object is
     *     {@link CertificateInfo }
     *     
     */
    public CertificateInfo getSslCertificate() {
        return sslCertificate;
    }

    /**
     * Sets the value of the sslCertificate property.
     * 
     * @param value
     *     allowed object is
     *     {@link CertificateInfo }
     *     
     */
    public void setSslCertificate(CertificateInfo value) {
        this.sslCertificate = value;
    }

}
