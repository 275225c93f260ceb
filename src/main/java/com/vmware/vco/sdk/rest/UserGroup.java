package com.vmware.vco.sdk.rest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Entry of GroupsList and User.MemberGroups; no member is read, so it carries href and relations
 * only.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "userGroup")
@XmlRootElement(name = "user-group")
public class UserGroup
    extends Linkable
{


}
