/*
 * Turns a date string into a Date. It first tries RFC 3339 parsing with android.text.format.Time,
 * then falls back to an RFC 1123 style pattern, and returns null when the input is null or both
 * attempts fail.
 */
package io.bridalix.ltbot.core;

import android.text.format.Time;
import android.util.TimeFormatException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateParser {
    /**
     * Locale.US fixes the English day and month abbreviations that the pattern expects, whatever
     * the device locale is.
     */
    private static final SimpleDateFormat format =
            new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);

    public static Date parseDate(String dateStr) {
        if (dateStr == null) {
            return null;
        }
        Date date = parseRfc3339(dateStr);
        if (date == null) {
            date = parseRfc1123(dateStr);
        }
        return date;
    }

    private static Date parseRfc3339(String dateStr) {
        if (dateStr != null) {
            try {
                Time time = new Time();
                time.parse3339(dateStr);
                // toMillis(true) tells Time to ignore its daylight-saving flag when it computes
                // the instant.
                return new Date(time.toMillis(true));
            } catch (TimeFormatException ignored) {}
        }
        return null;
    }

    private static Date parseRfc1123(String dateStr) {
        if (dateStr != null) {
            try {
                return format.parse(dateStr);
            } catch (ParseException ignored) {}
        }
        return null;
    }
}
