/*
 * Parses and formats ISO-8601 timestamps with millisecond precision and an offset zone.
 */
package com.vmware.vco.adapter.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/** @exclude */
public class DateHelper {

    private static final String DATE_FORMAT_STRING = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";

    public static Date parseISODate(String date) {
        Date result;
        try {
            // A new SimpleDateFormat is built on each call because that class is not thread-safe.
            // A parse failure is rethrown unchecked here, while parseDate lets the checked
            // ParseException through.
            SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT_STRING);
            result = dateFormat.parse(date);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
        return result;
    }

    public static String formatISODate(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT_STRING);
        return dateFormat.format(date);
    }

    public static Calendar parseDate(String date) throws ParseException {
        DateFormat format = new SimpleDateFormat(DATE_FORMAT_STRING);
        // Takes the last six characters as the offset: an input ending in "+02:00" gives
        // "GMT+02:00", and a string of six characters or fewer gives "GMT". An unrecognised zone
        // ID, such as one from a "Z" suffix, falls back to GMT in TimeZone.getTimeZone.
        String tzStr = "GMT" +  (date.length() > 6 ? date.substring(date.length() - 6) : "");
        TimeZone tz = TimeZone.getTimeZone(tzStr);
        Calendar cal = Calendar.getInstance(tz);
        cal.setTime(format.parse(date));
        return cal;
    }
}
