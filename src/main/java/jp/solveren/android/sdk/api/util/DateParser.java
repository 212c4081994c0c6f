/*
 * Parses ISO 8601 timestamps of the form yyyy-MM-ddTHH:mm:ss, with an optional fraction and then
 * either Z or ±hh:mm, into a GregorianCalendar that carries that zone.
 */
package jp.solveren.android.sdk.api.util;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Date型のParser
 */
public final class DateParser {

  /**
   * Group 7 is the fraction, either empty or '.digits'. Group 8 is the whole zone, and groups 9 to
   * 11 are its sign, hours and minutes.
   */
  private static final Pattern DATE_PATTERN =
      Pattern.compile("(\\d\\d\\d\\d)-(\\d\\d)-(\\d\\d)T(\\d\\d):(\\d\\d):(\\d\\d)(|\\.\\d+)"
          + "(Z|(\\+|-)(\\d\\d):(\\d\\d))");

  public static Calendar parseIso8601(String isoStr) {
    Matcher m = DATE_PATTERN.matcher(isoStr);
    // Uses find rather than matches, so text around the timestamp is ignored. Input without a
    // match throws IllegalArgumentException.
    if (!m.find()) {
      throw new IllegalArgumentException(String.format(Locale.ROOT, "Invalid date format: %s", isoStr));
    }

    Calendar date =
        new GregorianCalendar(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) - 1,
            Integer.parseInt(m.group(3)), Integer.parseInt(m.group(4)), Integer.parseInt(m.group(5)),
            Integer.parseInt(m.group(6)));

    String msField = m.group(7);
    if (msField.startsWith(".")) {
      // Only the first three fraction digits count, scaled to milliseconds. For example, '.5'
      // gives 5*10^2 = 500, and '.123456' gives 123.
      String millis = msField.substring(1, Math.min(msField.length(), 4));
      int exp = 3 - millis.length();
      date.set(Calendar.MILLISECOND, Integer.parseInt(millis) * (int) Math.pow(10, exp));
    }

    String tzStr = m.group(8);
    if ("Z".equals(tzStr)) {
      date.setTimeZone(TimeZone.getTimeZone("UTC"));
    } else {
      // Builds a zone ID for TimeZone, for example '+09:00' becomes 'GMT+09:00'.
      String gmt =
          Strings.format("GMT%s%s:%s", m.group(9), m.group(10), m.group(11));
      date.setTimeZone(TimeZone.getTimeZone(gmt));
    }
    return date;
  }

}
