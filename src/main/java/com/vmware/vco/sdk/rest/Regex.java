package com.vmware.vco.sdk.rest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Only checked with instanceof. Not the regexp constraint, which is RegExp.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "regex")
public class Regex {


}
