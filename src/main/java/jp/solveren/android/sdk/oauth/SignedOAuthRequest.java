/*
 * Builds an OAuth 1.0 request signed with HMAC-SHA1. The constructor computes the Authorization
 * header once, from the method, URL, consumer, optional token and form params, and the HttpRequest
 * getters then hand these pieces to the HTTP client. The signature base string is the method, the
 * encoded URL and the encoded sorted parameter string, joined by &. The key is the consumer secret
 * and the token secret, joined by &. The header is fixed at construction with the current time and
 * a random nonce, so later changes to the params map are not reflected in the signature.
 */
package jp.solveren.android.sdk.oauth;

import java.io.UnsupportedEncodingException;
import java.net.HttpCookie;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import jp.solveren.android.sdk.account.NamedEntity;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.api.error2.Base64Encoder;
import jp.solveren.android.sdk.api.error2.HttpRequest;
import jp.solveren.android.sdk.api.util.Strings;

public final class SignedOAuthRequest implements HttpRequest {
    private final ApiEnvironment environment;
    private final String httpMethod;
    private final String url;
    private final NamedEntity consumer;
    private final Map<String, String> params;
    private final Token token;
    private final Map<String, String> headers = new HashMap<>();
    private final Map<String, String> extraParams;
    /**
     * Shared by all instances to draw nonces.
     */
    private static final Random random = new Random();

    public SignedOAuthRequest(
            ApiEnvironment environment,
            String httpMethod,
            String url,
            NamedEntity consumer,
            Token token,
            Map<String, String> params) {
        // Passes a null callback, so no oauth_callback is signed; fetchAccessToken and
        // updateStatus use this form.
        this(environment, httpMethod, url, consumer, token, params, null);
    }

    public SignedOAuthRequest(
            ApiEnvironment environment,
            String httpMethod,
            String url,
            NamedEntity consumer,
            Token token,
            Map<String, String> params,
            String callbackUrl) {
        this.environment = environment;
        this.httpMethod = httpMethod;
        this.url = url;
        this.consumer = consumer;
        // extraParams is always null, so getQuery returns null and buildSignature skips its loop.
        this.extraParams = null;
        this.params = params;
        this.token = token;

        // Must come after the field assignments, because buildAuthorizationHeader reads token,
        // consumer, params, url and httpMethod.
        headers.put("Authorization", buildAuthorizationHeader(callbackUrl));

        // Only POST gets the form content type; other methods get no Content-Type header.
        if ("POST".equals(httpMethod)) {
            headers.put("Content-Type", "application/x-www-form-urlencoded");
        }
    }

    /**
     * Collects the oauth_* values, signs them, and joins them as key="value" pairs separated by
     * commas after "OAuth ". Because the map is a HashMap, the order of the pairs is not fixed.
     */
    private String buildAuthorizationHeader(String callbackUrl) {
        final Map<String, String> oauthParams = new HashMap<>();

        long unixMillis = System.currentTimeMillis();
        long unixTime  = unixMillis / 1000L;
        // Seconds timestamp plus a random int, which may be negative; two requests in the same
        // second differ unless their random values are equal.
        long nonce = unixTime + random.nextInt();

        // oauth_token is left out when there is no token, as in the request-token call.
        if (token != null) {
            oauthParams.put("oauth_token", token.getToken());
        }
        oauthParams.put("oauth_consumer_key", consumer.getId());
        oauthParams.put("oauth_signature_method", "HMAC-SHA1");
        oauthParams.put("oauth_timestamp", String.valueOf(unixTime));
        oauthParams.put("oauth_nonce", String.valueOf(nonce));
        oauthParams.put("oauth_version", "1.0");
        // Twitterからコールバックで呼ばれるURLの指定用
        if (callbackUrl != null) {
            // Encoded like the signature below: the header carries it as written, and the
            // signature base string needs the encoded value.
            oauthParams.put("oauth_callback", Strings.urlEncode(callbackUrl));
        }
        // The signature is computed before oauth_signature enters the map, so it never signs
        // itself; buildSignature returns it already URL-encoded for the header.
        oauthParams.put("oauth_signature", buildSignature(oauthParams));

        StringBuilder authParams = new StringBuilder();
        for (Map.Entry<String, String> entry : oauthParams.entrySet()) {
            if (authParams.length() > 0) {
                authParams.append(",");
            }
            authParams.append(entry.getKey())
                    .append("=\"")
                    .append(entry.getValue()).append("\"");
        }

        return Strings.format("OAuth %s", authParams.toString());
    }

    /**
     * Returns Base64 of HMAC-SHA1 over the UTF-8 bytes of value, keyed by the UTF-8 bytes of key.
     * The checked exceptions are treated as impossible and rethrown as AssertionError.
     */
    private static String hmacSha1(String value, String key) {
        try {
            final byte[] keyBytes = key.getBytes("UTF-8");
            final Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(keyBytes, "HmacSHA1"));
            final byte[] result = mac.doFinal(value.getBytes("UTF-8"));
            return Base64Encoder.encode(result);
        } catch (final InvalidKeyException e) {
            throw new AssertionError(e);
        } catch (final NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        } catch (final UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The oauth values are added as given, while form and query keys and values are URL-encoded
     * first. A param whose encoded key matches an oauth key replaces that oauth value. For
     * example, {status: hi} plus the oauth values gives a string ending in
     * &oauth_version=1.0&status=hi.
     */
    private String buildSignature(Map<String, String> oauthParams) {
        final Map<String, String> requestParams = new HashMap<>();
        requestParams.putAll(oauthParams);

        if (extraParams != null) {
            for (Map.Entry<String, String> entry : extraParams.entrySet()) {
                String key = Strings.urlEncode(entry.getKey());
                String value = Strings.urlEncode(entry.getValue());
                requestParams.put(key, value);
            }
        }
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = Strings.urlEncode(entry.getKey());
                String value = Strings.urlEncode(entry.getValue());
                requestParams.put(key, value);
            }
        }
        // Sorting is by key alone; keys cannot repeat, because the map holds one value per key.
        final List<String> sortedKeys = new ArrayList<>(requestParams.keySet());
        Collections.sort(sortedKeys);
        final StringBuilder signedList = new StringBuilder();
        for (String key : sortedKeys) {
            if (signedList.length() > 0) {
                signedList.append("&");
            }
            signedList.append(key).append("=").append(requestParams.get(key));
        }

        // The whole parameter string is encoded again, so its inner & and = characters are escaped
        // and only the two separators here stay literal.
        final String signingValue = Strings.format("%s&%s&%s",
                httpMethod,
                Strings.urlEncode(url),
                Strings.urlEncode(signedList.toString()));

        final String consumerSecret = consumer.getName();
        // With no token, the key ends in a bare &, as in consumerSecret&; the request-token call
        // signs this way.
        final String tokenSecret = token != null ? token.getTokenSecret() : "";

        final String signingKey = Strings.format("%s&%s",
                consumerSecret, tokenSecret);

        // The Base64 result is URL-encoded so that characters such as + and / can sit inside the
        // quoted header value.
        return Strings.urlEncode(hmacSha1(signingValue, signingKey));
    }

    @Override
    public String getUserAgent() {
        return environment.getClientConfig().getUserAgent();
    }

    @Override
    public String getAcceptLanguage() {
        return environment.getClientConfig().getAcceptLanguage();
    }

    @Override
    public String getPath() {
        return url;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public Map<String, String> getQuery() {
        return extraParams;
    }

    @Override
    public Map<String, String> getFormParams() {
        // Returned as given and not copied, so changing it after construction leaves the signature
        // stale.
        return params;
    }

    @Override
    public String getBody() {
        // Both the body and the cookie are null; the form params are the only payload this request
        // exposes.
        return null;
    }

    @Override
    public HttpCookie getCookie() {
        return null;
    }
}
