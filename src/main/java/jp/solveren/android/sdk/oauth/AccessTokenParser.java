/*
 * Turns the form-encoded body of an access-token response into a Token. QueryStringParser splits
 * the body into a map, and both oauth_token and oauth_token_secret must be present.
 */
package jp.solveren.android.sdk.oauth;

import java.util.Map;

import jp.solveren.android.sdk.api.error.common.ResponseParseException;

public final class AccessTokenParser {
    public static Token parseAccessToken(String rawResponse) throws ResponseParseException {
        final Map<String, String> urlParams = QueryStringParser.parse(rawResponse);
        try {
            final String token = urlParams.get("oauth_token");
            final String tokenSecret = urlParams.get("oauth_token_secret");
            // Only a missing key fails here; an empty value is not checked.
            if (token == null || tokenSecret == null) {
                throw new ResponseParseException();
            }
            return new OAuthToken(token, tokenSecret);
        } catch (NumberFormatException e) {
            throw new ResponseParseException();
        }
    }
}
