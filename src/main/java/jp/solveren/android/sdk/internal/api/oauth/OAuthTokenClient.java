/*
 * Performs the two OAuth token grants, refresh and authorization code exchange, against the token
 * endpoint and returns the resulting AccountInfo. Each method fills a form map with the grant
 * fields plus client id and secret from the server config, wraps it in an OAuthRequest, and posts
 * it through the shared HttpClient. A status of 200 sends the body to AccessTokenParser; any other
 * status sends it to OAuthErrorParser and then OAuthErrorHandler, which always throws. The class
 * keeps no state beyond its two collaborators and reads the token store and config afresh on each
 * call.
 */
package jp.solveren.android.sdk.internal.api.oauth;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import jp.solveren.android.sdk.account.AccountInfo;
import jp.solveren.android.sdk.api.error.common.ResponseParseException;
import jp.solveren.android.sdk.api.error.common.UnknownException;
import jp.solveren.android.sdk.api.error.oauth.OauthInvalidGrantException;
import jp.solveren.android.sdk.auth.oauth.error.InvalidClientError;
import jp.solveren.android.sdk.auth.oauth.error.InvalidRequestError;
import jp.solveren.android.sdk.auth.oauth.error.InvalidScopeError;
import jp.solveren.android.sdk.auth.oauth.error.UnauthorizedClientError;
import jp.solveren.android.sdk.auth.oauth.error.UnsupportedGrantTypeError;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.api.error2.ApiRequestException;
import jp.solveren.android.sdk.api.error2.HttpClient;
import jp.solveren.android.sdk.api.error2.HttpResponse;

/**
 * Oauth Endpointにリフレッシュ要求を送る
 *
 */
public final class OAuthTokenClient implements OAuthTokenApi {

    private final HttpClient httpTransport;
    private final ApiEnvironment appConfig;

    public OAuthTokenClient(HttpClient httpTransport, ApiEnvironment appConfig) {
        this.httpTransport = httpTransport;
        this.appConfig = appConfig;
    }

    /**
     * アクセストークンの更新
     *
     * @return {@link AccountInfo}
     * @throws ResponseParseException レスポンスの読み取りに失敗した場合
     * @throws OauthInvalidGrantException リフレッシュトークンの期限が切れた場合など
     */
    @Override
    public final AccountInfo refreshAccessToken() throws ResponseParseException, UnknownException, OauthInvalidGrantException, InvalidClientError, InvalidRequestError, InvalidScopeError, UnauthorizedClientError, UnsupportedGrantTypeError, ApiRequestException {
        Map<String, String> params = new HashMap<String, String>();
        params.put("grant_type", "refresh_token");
        // Read from the token store at call time, so the refresh uses whatever entry is stored at
        // that moment.
        params.put("refresh_token", appConfig.getReceiverConfig().getTokenStore().get().getAvatarUrl());
        params.put("client_id", appConfig.getServerConfig().getClientConfig().getId());
        params.put("client_secret", appConfig.getServerConfig().getClientConfig().getName());
        // Both grants target the same "/oauth2/token" path, resolved against the OAuth base URL by
        // the client config.
        OAuthRequest request = new OAuthRequest(appConfig, appConfig.getClientConfig().getOauthUrl("/oauth2/token"), params);
        final HttpResponse res = httpTransport.post(request);
        String response = res.getBody();
        // Any status other than 200, including other 2xx codes, counts as an error;
        // throwOAuthError never returns, so the token parse below runs only on 200. An error body
        // that is not JSON surfaces as ResponseParseException from the parser rather than an
        // OAuth-specific error.
        if (res.getStatusCode() != HttpURLConnection.HTTP_OK) {
            OAuthErrorHandler.throwOAuthError(OAuthErrorParser.parseOAuthError(response));
        }

        return AccessTokenParser.parseAccessToken(response);
    }

    /**
     * Authorization Codeをリフレッシュトークンに交換
     *
     * @param code Authorization Code
     * @return {@link AccountInfo}
     * @throws ResponseParseException レスポンスの読み取りに失敗した場合
     * @throws OauthInvalidGrantException 認証フローなどで期限が切れた場合など
     */
    @Override
    public final AccountInfo exchangeAuthorizationCode(final String code) throws ResponseParseException, UnknownException, OauthInvalidGrantException, InvalidClientError, InvalidRequestError, InvalidScopeError, UnauthorizedClientError, UnsupportedGrantTypeError, ApiRequestException {
        // Same flow as refreshAccessToken; only the grant fields differ, with the caller's code
        // sent as given.
        Map<String, String> params = new HashMap<String, String>();
        params.put("grant_type", "authorization_code");
        params.put("code", code);
        params.put("redirect_uri", "https://localhost");
        params.put("client_id", appConfig.getServerConfig().getClientConfig().getId());
        params.put("client_secret", appConfig.getServerConfig().getClientConfig().getName());
        OAuthRequest request = new OAuthRequest(appConfig, appConfig.getClientConfig().getOauthUrl("/oauth2/token"), params);
        final HttpResponse res = httpTransport.post(request);
        String response = res.getBody();
        if (res.getStatusCode() != HttpURLConnection.HTTP_OK) {
            OAuthErrorHandler.throwOAuthError(OAuthErrorParser.parseOAuthError(response));
        }
        return AccessTokenParser.parseAccessToken(response);
    }
}
