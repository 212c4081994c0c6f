package jp.solveren.android.sdk.oauth;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import jp.solveren.android.sdk.api.error.common.ResponseParseException;

/**
 * Reads a form-encoded body such as "oauth_token=a&oauth_token_secret=b" into a map of decoded
 * names and values.
 */
final class QueryStringParser {

    private QueryStringParser() {
    }

    static Map<String, String> parse(String text) throws ResponseParseException {
        final Map<String, String> result = new HashMap<>();
        try {
            // Surrounding whitespace is trimmed first, so a trailing newline does not end up in
            // the last value.
            for (String pair : text.trim().split("&")) {
                // Splits at the first '=' only, so a value may itself contain '='. A later
                // duplicate name replaces the earlier one.
                final int eq = pair.indexOf('=');
                if (eq < 0) {
                    // An empty answer or a name without a value: callers report missing tokens.
                    continue;
                }
                result.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run.
            throw new AssertionError(e);
        } catch (IllegalArgumentException e) {
            // A broken %-escape.
            throw new ResponseParseException();
        }
        return result;
    }
}
