package com.vmware.vco.sdk.rest;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for startMode.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;simpleType name="startMode"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="normal"/&gt;
 *     &lt;enumeration value="start-in-the-past"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 *
 */
@XmlType(name = "startMode")
@XmlEnum
public enum StartMode {

    /**
     * The XmlEnumValue string is what JAXB reads and writes; the constructor argument only feeds
     * value() and fromValue, so both must be changed together.
     */
    @XmlEnumValue("normal")
    NORMAL("normal"),
    @XmlEnumValue("start-in-the-past")
    START_IN_THE_PAST("start-in-the-past");
    private final String value;

    StartMode(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matching is exact and case-sensitive; a null argument or any other text throws
     * IllegalArgumentException carrying that text.
     */
    public static StartMode fromValue(String v) {
        for (StartMode c: StartMode.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
