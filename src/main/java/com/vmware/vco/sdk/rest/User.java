package com.vmware.vco.sdk.rest;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for user complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="user"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="member-groups" minOccurs="0"&gt;
 *           &lt;complexType&gt;
 *             &lt;complexContent&gt;
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *                 &lt;sequence&gt;
 *                   &lt;element ref="{http://www.vmware.com/vco}user-group" maxOccurs="unbounded" minOccurs="0"/&gt;
 *                 &lt;/sequence&gt;
 *               &lt;/restriction&gt;
 *             &lt;/complexContent&gt;
 *           &lt;/complexType&gt;
 *         &lt;/element&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="admin-rights" use="required" type="{http://www.w3.org/2001/XMLSchema}boolean" /&gt;
 *       &lt;attribute name="solution-user" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="solution-user-domain" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "user", propOrder = {
        "memberGroups"
})
@XmlRootElement(name = "user")
public class User {

    // Null when the member-groups wrapper is absent, which differs from a wrapper holding no
    // groups; callers must check for null first.
    @XmlElement(name = "member-groups")
    protected MemberGroups memberGroups;
    // required only affects the schema. Being primitive, a missing admin-rights attribute reads
    // back as false, which cannot be told apart from an explicit false, and it is always written.
    @XmlAttribute(name = "admin-rights", required = true)
    protected boolean adminRights;
    // Optional attributes: they stay null when missing and are left out on output when null.
    @XmlAttribute(name = "solution-user")
    protected String solutionUser;
    @XmlAttribute(name = "solution-user-domain")
    protected String solutionUserDomain;

    /**
     * Gets the value of the memberGroups property.
     *
     * @return possible object is
     * {@link MemberGroups }
     *
     */
    public MemberGroups getMemberGroups() {
        return memberGroups;
    }

    /**
     * Sets the value of the memberGroups property.
     *
     * @param value allowed object is
     *              {@link MemberGroups }
     *
     */
    public void setMemberGroups(MemberGroups value) {
        this.memberGroups = value;
    }

    /**
     * Gets the value of the adminRights property.
     *
     */
    public boolean isAdminRights() {
        return adminRights;
    }

    /**
     * Sets the value of the adminRights property.
     *
     */
    public void setAdminRights(boolean value) {
        this.adminRights = value;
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
     * Gets the value of the solutionUserDomain property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getSolutionUserDomain() {
        return solutionUserDomain;
    }

    /**
     * Sets the value of the solutionUserDomain property.
     *
     * @param value allowed object is
     *              {@link String }
     *
     */
    public void setSolutionUserDomain(String value) {
        this.solutionUserDomain = value;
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
     *         &lt;element ref="{http://www.vmware.com/vco}user-group" maxOccurs="unbounded" minOccurs="0"/&gt;
     *       &lt;/sequence&gt;
     *     &lt;/restriction&gt;
     *   &lt;/complexContent&gt;
     * &lt;/complexType&gt;
     * </pre>
     *
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "userGroup"
    })
    public static class MemberGroups {

        // The Java field name differs from the XML name user-group, so renaming the field needs
        // propOrder changed too, while the XML stays the same.
        @XmlElement(name = "user-group")
        protected List<UserGroup> userGroup;

        /**
         * Gets the value of the userGroup property.
         *
         * <p>This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the userGroup property.
         *
         * <p>For example, to add a new item, do as follows:
         * <pre>
         *    getUserGroup().add(newItem);
         * </pre>
         *
         *
         * <p>Objects of the following type(s) are allowed in the list
         * {@link UserGroup }
         *
         *
         */
        public List<UserGroup> getUserGroup() {
            // Creating the list on demand means callers never see null, and an empty list writes
            // an empty member-groups wrapper.
            if (userGroup == null) {
                userGroup = new ArrayList<>();
            }
            // The live field is returned rather than a copy, so edits through it are marshalled.
            return this.userGroup;
        }
    }
}
