package jp.solveren.android.sdk.api.model2;

import java.util.Locale;

import jp.solveren.android.sdk.api.model.detail.Titled;
import jp.solveren.android.sdk.api.locale.SupportedLocale;

/**
 * Supplies the URLs, headers, client identity, credentials and locale used when building API
 * requests. The String-argument getters resolve one key or path each.
 */
public interface AppConfig {

    String getBaseUrl();

    String getHost();

    String getScheme();

    String getPath(String s);

    String getApiUrl(String s);

    String getEndpoint(String s);

    String getWebUrl(String s);

    String getHeader(String key);

    String getVersion();

    String getSignedUrl(String s);

    String getUserAgent();

    String getQueryParam(String key);

    String getClientId();

    String getLocalizedName(String s);

    Titled getCacheKey();

    Credentials getCredentials();

    String getRawValue(String key);

    SupportedLocale getSession();

    Locale getLocale();
}
