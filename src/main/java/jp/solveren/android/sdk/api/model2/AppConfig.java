/*
 * Read-only application configuration covering base and localized URLs, the user agent, cookie
 * domain, redirect URI, locale, and the category and short-link providers. Each get...Url(path)
 * method returns a full String for the given path in its area.
 */
package jp.solveren.android.sdk.api.model2;

import java.util.Locale;

import jp.solveren.android.sdk.api.model.detail.Titled;
import jp.solveren.android.sdk.api.locale.SupportedLocale;

public interface AppConfig {

    String getLocalizedBaseUrl();

    String getAcceptLanguage();

    String getUrlScheme();

    String getPublicApiUrl(String path);

    String getApiUrl(String path);

    String buildUrl(String path);

    String getWebUrl(String path);

    String getAccountUrl(String path);

    String getSdkName();

    String getOauthUrl(String path);

    String getUserAgent();

    String getInfoUrl(String path);

    String getCookieDomain();

    String getRedirectUri();

    String getLivePageUrl(String path);

    Titled getCategoryProvider();

    Credentials getShortLinkProvider();

    String getTwitterApiUrl(String path);

    SupportedLocale getSupportedLocale();

    Locale getLocale();
}
