/**
 * Puts the package's JAXB-mapped classes in one XML namespace and qualifies their elements with
 * it, so element names match only in that namespace.
 */
@XmlSchema(namespace = "http://www.vmware.com/vco", elementFormDefault = XmlNsForm.QUALIFIED)
package com.vmware.vco.sdk.rest;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
