/*
 * Same string-to-constant mapping as LogSeverity for message severities, with three constants and
 * no debug level.
 */
package com.vmware.vco.sdk.rest;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Severity attribute of a presentation element message.
 */
@XmlType(name = "messageSeverity")
@XmlEnum
public enum MessageSeverity {

    @XmlEnumValue("info")
    INFO("info"),
    @XmlEnumValue("warning")
    WARNING("warning"),
    @XmlEnumValue("error")
    ERROR("error");
    private final String value;

    MessageSeverity(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * A case-sensitive scan of the three constants: "error" gives ERROR, but "debug", "Error" or
     * null throws IllegalArgumentException carrying the input.
     */
    public static MessageSeverity fromValue(String v) {
        for (MessageSeverity c: MessageSeverity.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
