/*
 * String helpers for clock-style durations, URL encoding, query strings, path joining,
 * locale-independent formatting and surrogate checks. urlEncode and buildQueryString both build on
 * URLEncoder. The duration helpers go through format, so their digits never depend on the device
 * locale.
 */
package jp.solveren.android.sdk.api.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;

public final class Strings {

    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * Minutes are not capped at 60. For example, 3,725,000 ms gives 62 minutes and 5 seconds,
     * shown as '62:05'.
     */
    public static String formatMilliseconds(long milliseconds) {
        final long minute = milliseconds / 60000L;
        final long second = milliseconds % 60000L / 1000L;
        return format("%d:%02d", minute, second);
    }

    /**
     * Same format, computed from hundredths of a second. For example, 6150 gives 6150/100/60 = 1
     * minute and 6150%6000/100 = 1 second, shown as '1:01'.
     */
    public static String formatCentiseconds(int centiseconds) {
        final long minute = centiseconds / 100 / 60;
        final long second = centiseconds % (100 * 60) / 100;
        return format("%d:%02d", minute, second);
    }

    /**
     * Post-processes URLEncoder's form encoding: '*' becomes %2A, '+' (an encoded space) becomes
     * %20, and %7E turns back into '~'.
     */
    public static String urlEncode(String value) {
        String encoded;
        try {
            encoded = URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every JVM must support, so this branch is not expected to run.
            throw new AssertionError(e);
        }
        final StringBuilder builder = new StringBuilder(encoded.length());
        for (int i = 0; i < encoded.length(); i++) {
            char c = encoded.charAt(i);
            if (c == '*') {
                builder.append("%2A");
            } else if (c == '+') {
                builder.append("%20");
            } else if (c == '%' && i + 1 < encoded.length() && encoded.charAt(i + 1) == '7'
                    && encoded.charAt(i + 2) == 'E') {
                builder.append('~');
                i += 2;
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * Drops one trailing slash from path1 and adds one only when path2 lacks a leading slash. For
     * example, 'a/' + 'b' and 'a' + '/b' both give 'a/b'. Both arguments must be non-empty, or
     * charAt throws.
     */
    public static String joinPath(String path1, String path2) {
        final StringBuilder builder = new StringBuilder();
        if (path1.charAt(path1.length() - 1) == '/') {
            builder.append(path1.substring(0, path1.length() - 1));
        } else {
            builder.append(path1);
        }
        if (path2.charAt(0) != '/') {
            builder.append('/');
        }
        return builder.append(path2).toString();
    }

    /**
     * Joins URLEncoder-encoded pairs as k=v&k=v in the map's iteration order; spaces come out as
     * '+'. A null map gives an empty string.
     */
    public static String buildQueryString(Map<String, String> queryMap) {
        if (queryMap != null) {
            StringBuilder b = new StringBuilder();
            boolean first = true;
            for (Map.Entry<String, String> entry : queryMap.entrySet()) {
                String key;
                try {
                    if (first) {
                        first = false;
                    } else {
                        b.append("&");
                    }

                    key = URLEncoder.encode(entry.getKey(), "UTF-8");
                    b.append(key);

                    b.append("=");
                    b.append(URLEncoder.encode(entry.getValue(), "UTF-8"));

                } catch (UnsupportedEncodingException e) {
                    return "";
                }
            }
            return b.toString();
        }
        return "";
    }

    public static String appendQueryString(String url, Map<String, String> queryMap) {
        if (queryMap != null) {
            StringBuilder b = new StringBuilder();
            b.append(url);
            // If the url already has a query, the new pairs are added with '&'; otherwise '?'
            // starts the query.
            if (url.indexOf("?") != -1) {
                b.append("&");
            } else {
                b.append("?");
            }
            return b.append(buildQueryString(queryMap)).toString();
        }
        return url;
    }

    /**
     * Locale.ROOT keeps digits and separators ASCII whatever the device locale.
     */
    public static String format(String pattern, Object... args) {
        return String.format(Locale.ROOT, pattern, args);
    }

    public static boolean isNullOrEmpty(String input) {
        return input == null || input.length() == 0;
    }

    /**
     * Covers both the high and the low surrogate range, so either half of a pair matches.
     */
    private static boolean isSurrogate(char c) {
        return c >= '\uD800' && c <= '\uDFFF';
    }

    public static String concat(String s1, String s2) {
        return s1 + s2;
    }

    /**
     * The separator is used as a regex; text that uses a different line ending is not split there.
     */
    public static String[] splitLines(String str) {
        return str.split(LINE_SEPARATOR);
    }

    /**
     * Returns false on the first surrogate char, which means any code point above U+FFFF or a lone
     * surrogate.
     */
    public static boolean isBmpOnly(String str) {
        for (char c : str.toCharArray()) {
            if (isSurrogate(c)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Drops every surrogate char, so each supplementary character disappears entirely rather than
     * being replaced.
     */
    public static String removeSurrogates(String str) {
        StringBuilder builder = new StringBuilder(str.length());
        for (char c : str.toCharArray()) {
            if (!isSurrogate(c)) {
                builder.append(c);
            }
        }
        return builder.toString();
    }
}
