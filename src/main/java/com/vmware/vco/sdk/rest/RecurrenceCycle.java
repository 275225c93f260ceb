/*
 * Lists the recurrence cycles as XML enum constants, each holding the exact string JAXB reads and
 * writes; value returns that string and fromValue maps it back to its constant.
 */
package com.vmware.vco.sdk.rest;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "recurrenceCycle")
@XmlEnum
public enum RecurrenceCycle {

    @XmlEnumValue("one-time")
    ONE_TIME("one-time"),
    @XmlEnumValue("every-minutes")
    EVERY_MINUTES("every-minutes"),
    @XmlEnumValue("every-hours")
    EVERY_HOURS("every-hours"),
    @XmlEnumValue("every-days")
    EVERY_DAYS("every-days"),
    @XmlEnumValue("every-weeks")
    EVERY_WEEKS("every-weeks"),
    @XmlEnumValue("every-months")
    EVERY_MONTHS("every-months");
    private final String value;

    RecurrenceCycle(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans every constant for an exact, case-sensitive match, so "One-Time" or a null argument
     * throws IllegalArgumentException instead of returning null.
     */
    public static RecurrenceCycle fromValue(String v) {
        for (RecurrenceCycle c: RecurrenceCycle.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
