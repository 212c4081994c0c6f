/*
 * Runs the OAuth steps against the Twitter API through an injected HttpClient. fetchRequestToken
 * posts with the callback URL and no token. fetchAccessToken exchanges a request token and its
 * verifier for an access token. updateStatus posts a status signed with the token held in the
 * environment's token store. Each method builds a SignedOAuthRequest, posts it, and treats only
 * status 200 as success; any other status becomes a TwitterRequest carrying the code and the
 * trimmed body. The ApiEnvironment supplies the endpoint URLs, the consumer credentials and the
 * redirect URI.
 */
package jp.solveren.android.sdk.oauth;

import java.util.HashMap;
import java.util.Map;

import jp.solveren.android.sdk.api.error.common.ResponseParseException;
import jp.solveren.android.sdk.twitter.TwitterRequest;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.api.error2.ApiRequestException;
import jp.solveren.android.sdk.api.error2.HttpClient;
import jp.solveren.android.sdk.api.error2.HttpResponse;
import jp.solveren.android.sdk.api.util.Strings;

public final class DefaultOAuthService implements OAuthService {
    private final HttpClient httpClient;
    private final ApiEnvironment environment;

    public DefaultOAuthService(HttpClient httpClient, ApiEnvironment environment) {
        this.httpClient = httpClient;
        this.environment = environment;
    }

    @Override
    public Token fetchAccessToken(Token requestToken, String oauthVerifier)
            throws ResponseParseException, TwitterRequest, ApiRequestException {
        // The verifier goes into the form params, so it is covered by the signature as well as
        // sent.
        final Map<String, String> params = new HashMap<>();
        params.put("oauth_verifier", oauthVerifier);
        final SignedOAuthRequest request = new SignedOAuthRequest(
                environment,
                "POST",
                environment.getClientConfig().getTwitterApiUrl("/oauth/access_token"),
                environment.getServerConfig().getConsumer(),
                requestToken,
                params
        );
        final HttpResponse response = httpClient.post(request);
        final String responseText = response.getBody();
        final int statusCode = response.getStatusCode();

        // Only exactly 200 counts as success; other 2xx codes also throw.
        if (statusCode == 200) {
            return AccessTokenParser.parseAccessToken(responseText);
        } else {
            // The trimmed body is the only error detail here; unlike updateStatus, no JSON error
            // list is parsed.
            throw new TwitterRequest(statusCode, responseText.trim());
        }
    }

    @Override
    public RequestToken fetchRequestToken()
            throws ResponseParseException, TwitterRequest, ApiRequestException {
        // With no token and no params, the signing key is the consumer secret plus an empty token
        // secret, and the redirect URI becomes oauth_callback.
        final SignedOAuthRequest request = new SignedOAuthRequest(
                environment,
                "POST",
                environment.getClientConfig().getTwitterApiUrl("/oauth/request_token"),
                environment.getServerConfig().getConsumer(),
                null,
                null,
                environment.getClientConfig().getRedirectUri()
        );
        final HttpResponse response = httpClient.post(request);
        final String responseText = response.getBody();
        final int statusCode = response.getStatusCode();

        if (statusCode == 200) {
            return buildRequestToken(responseText);
        } else {
            throw new TwitterRequest(statusCode, responseText.trim());
        }
    }

    @Override
    public void updateStatus(String text)
            throws ResponseParseException, TwitterRequest, ApiRequestException {
        final Map<String, String> params = new HashMap<>();
        params.put("status", text);
        // Signs with the stored access token.
        final SignedOAuthRequest request = new SignedOAuthRequest(
                environment,
                "POST",
                environment.getClientConfig().getTwitterApiUrl("/1.1/statuses/update.json"),
                environment.getServerConfig().getConsumer(),
                environment.getReceiverConfig().getTwitterTokenStore().get(),
                params
        );
        final HttpResponse response = httpClient.post(request);
        final String responseText = response.getBody();
        final int statusCode = response.getStatusCode();

        if (statusCode == 200) {
            // OK
        } else {
            // The failure body is parsed as a JSON error list first; if that parse fails,
            // ResponseParseException is thrown instead of TwitterRequest.
            throw new TwitterRequest(statusCode, responseText.trim(), ApiErrorParser.parseErrors(responseText));
        }
    }

    /**
     * Checks the keys the same way AccessTokenParser does and also builds the authorize URL; for
     * example, token abc gives the API URL for /oauth/authorize?oauth_token=abc.
     */
    private RequestToken buildRequestToken(String rawResponse) throws ApiRequestException, ResponseParseException {
        Map<String, String> urlParams = QueryStringParser.parse(rawResponse);

        String oauthToken = urlParams.get("oauth_token");
        String oauthTokenSecret = urlParams.get("oauth_token_secret");

        if (oauthToken == null || oauthTokenSecret == null) {
            throw new ResponseParseException();
        }

        return new OAuthRequestToken(
                oauthToken,
                oauthTokenSecret,
                environment.getClientConfig().getTwitterApiUrl(
                        Strings.format("/oauth/authorize?oauth_token=%s", oauthToken))
        );
    }
}
