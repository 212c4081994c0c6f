/*
 * Checks that QueryStringParser decodes form-encoded names and values, and that a bad escape or an
 * empty token answer throws ResponseParseException.
 */
package jp.solveren.android.sdk.oauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Map;

import org.junit.Test;

import jp.solveren.android.sdk.api.error.common.ResponseParseException;

/**
 * The form-encoded token answers: decoding and broken escapes.
 */
public class QueryStringParserTest {

    @Test
    public void decodesNamesAndValues() throws Exception {
        // %2F decodes to '/' and '+' to a space, and the trailing newline does not become part of
        // the last value.
        Map<String, String> values = QueryStringParser.parse("oauth_token=a%2Fb&oauth_token_secret=c+d\n");
        assertEquals("a/b", values.get("oauth_token"));
        assertEquals("c d", values.get("oauth_token_secret"));
    }

    @Test
    public void brokenEscapeIsAParseError() {
        try {
            // 'G' is not a hex digit, so the escape cannot be decoded.
            QueryStringParser.parse("oauth_token=%G1");
            fail();
        } catch (ResponseParseException expected) {
            // reported like any unreadable answer
        }
    }

    @Test
    public void emptyAnswerIsAParseError() {
        try {
            // Goes through AccessTokenParser, so an answer with no tokens at all is refused like a
            // malformed one.
            AccessTokenParser.parseAccessToken("");
            fail();
        } catch (ResponseParseException expected) {
            // no tokens in it
        }
    }
}
