/*
 * Declares the OAuth flow plus posting: a request token is fetched first, then its token and the
 * verifier from user approval go to fetchAccessToken, and updateStatus posts status text.
 */
package jp.solveren.android.sdk.oauth;

import jp.solveren.android.sdk.api.error.common.ResponseParseException;
import jp.solveren.android.sdk.twitter.TwitterRequest;
import jp.solveren.android.sdk.api.error2.ApiRequestException;

public interface OAuthService {
    RequestToken fetchRequestToken() throws ResponseParseException, TwitterRequest, ApiRequestException;

    Token fetchAccessToken(Token requestToken, String oauthVerifier)
            throws ResponseParseException, TwitterRequest, ApiRequestException;

    void updateStatus(String text) throws ResponseParseException, TwitterRequest, ApiRequestException;
}
