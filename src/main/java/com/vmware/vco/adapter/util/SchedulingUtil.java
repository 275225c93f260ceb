/*
 * Builds a default recurrence pattern string for a scheduled task from its recurrence cycle and
 * start date, reading the start's local time fields; a null cycle yields null.
 */
package com.vmware.vco.adapter.util;

import com.vmware.vco.adapter.mutation.specs.ScheduledTaskChangeSpec;
import com.vmware.vco.adapter.mutation.specs.ScheduledTaskSpec;
import com.vmware.vco.sdk.rest.RecurrenceCycle;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SchedulingUtil {

    /**
     * Both public overloads pass the same two spec fields to the private builder.
     */
    public static String getDefaultRecurrencePattern(ScheduledTaskSpec spec) {
        return getDefaultRecurrencePattern(spec.recurrenceCycle, spec.scheduleStartDate);
    }

    public static String getDefaultRecurrencePattern(ScheduledTaskChangeSpec spec) {
        return getDefaultRecurrencePattern(spec.recurrenceCycle, spec.scheduleStartDate);
    }

    private static String getDefaultRecurrencePattern(String recurrenceCycle, Date scheduleStartDate) {
        String result = null;
        // Returns before the date is read, so a spec without a cycle may also lack a start date.
        if (recurrenceCycle == null) {
            return null;
        }

        RecurrenceCycle cycle = RecurrenceCycle.fromValue(recurrenceCycle);
        // Calendar and both SimpleDateFormats use the default time zone, so every branch reads the
        // same local time.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(scheduleStartDate);
        switch(cycle) {
            case EVERY_MINUTES:
                result = "00";
                break;
            case EVERY_HOURS:
                // Hourly example: a start at 14:30 gives "30:00".
                result = calendar.get(Calendar.MINUTE) + ":00";
                break;
            case EVERY_DAYS:
                // Fields are joined as plain ints without zero padding, so 09:05 gives "9:5:00".
                result = calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE) + ":00";
                break;
            case EVERY_WEEKS:
                // Weekly example: a Monday start at 14:30 gives "Mon 14:30:00"; the English locale
                // fixes the day abbreviation.
                SimpleDateFormat format = new SimpleDateFormat("EEE HH:mm", Locale.ENGLISH);
                result = format.format(scheduleStartDate) + ":00";
                break;
            case EVERY_MONTHS:
                SimpleDateFormat formatDayOfMonth = new SimpleDateFormat("dd HH:mm", Locale.ENGLISH);
                result = formatDayOfMonth.format(scheduleStartDate) + ":00";
                break;
        }
        // Cycles without a case leave result null.
        return result;
    }
}
