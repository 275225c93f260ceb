/*
 * Maps the lower-case severity strings of the XML to upper-case enum constants and back; JAXB uses
 * the XmlEnumValue names, and value() and fromValue give the same mapping to code.
 */
package com.vmware.vco.sdk.rest;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Severity attribute of a log entry. The UI receives name(), so the constants are upper case.
 */
@XmlType(name = "logSeverity")
@XmlEnum
public enum LogSeverity {

    @XmlEnumValue("debug")
    DEBUG("debug"),
    @XmlEnumValue("info")
    INFO("info"),
    @XmlEnumValue("warning")
    WARNING("warning"),
    @XmlEnumValue("error")
    ERROR("error");
    private final String value;

    LogSeverity(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * A case-sensitive scan of the four constants: "warning" gives WARNING, while "Warning" or
     * null matches none and throws IllegalArgumentException carrying the input.
     */
    public static LogSeverity fromValue(String v) {
        for (LogSeverity c: LogSeverity.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
