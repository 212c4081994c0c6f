/*
 * Endpoint configuration for the SDK, localized once when it is built. The constructor reads the
 * device locale from the context, maps it to a SupportedLocale and uses that language code to fill
 * the localized base URL. The same code later supplies the Accept-Language value and the user
 * agent. Getters that take a path prepend a constant host, and the rest return constants.
 */
package jp.solveren.android.sdk.domain.session;

import android.content.Context;

import java.util.Locale;

import jp.solveren.android.sdk.api.model.detail.Titled;
import jp.solveren.android.sdk.api.model2.AppConfig;
import jp.solveren.android.sdk.api.model2.Credentials;
import jp.solveren.android.sdk.api.util.Strings;
import jp.solveren.android.sdk.api.locale.SupportedLocale;
import jp.solveren.android.sdk.core.model.web.UrlTemplates;
import jp.solveren.android.sdk.domain.livecreate.DefaultCategoryProvider;
import jp.solveren.android.sdk.useragent.UserAgent;

/**
 * SDKで利用するエンドポイントの設定値を定義したクラスです。
 */
public final class EndpointConfig implements AppConfig {

    private final String localizedBaseUrl;
    private final SupportedLocale languageInfo;
    private final Locale locale;
    /**
     * One ShortLinkConfig is created per EndpointConfig and the same instance is returned by every
     * getShortLinkProvider call.
     */
    private final Credentials serviceConfig = new ShortLinkConfig();

    public EndpointConfig(Context context) {
        // The locale is captured once, so a later configuration change is not reflected by any
        // getter until a new instance is built.
        locale = context.getResources().getConfiguration().locale;
        languageInfo = SupportedLocale.fromLocale(locale);
        // String.replace substitutes every occurrence, so each "{language}" in the template
        // receives the code.
        localizedBaseUrl = UrlTemplates.LOCALIZED_BASE_URL.replace("{language}", languageInfo.getCode());
    }

    @Override
    public final String getLocalizedBaseUrl() {
        return localizedBaseUrl;
    }

    @Override
    public final String getAccountUrl(String path) {
        // All URL getters join a fixed host with the given path through Strings.joinPath.
        return Strings.joinPath("https://account.solveren.jp", path);
    }

    @Override
    public final String getAcceptLanguage() {
        return languageInfo.getCode();
    }

    @Override
    public final String getWebUrl(String path) {
        return Strings.joinPath("http://api.gadget.solveren.jp", path);
    }

    @Override
    public final String getUserAgent() {
        // The {language} placeholder that UserAgent leaves in place is filled here.
        return UserAgent.userAgent.replace("{language}", languageInfo.getCode());
    }

    @Override
    public final String getSdkName() {
        return "android_sdk";
    }

    @Override
    public final String getPublicApiUrl(String path) {
        return Strings.joinPath("https://public.api.solveren.jp", path);
    }

    @Override
    public final String getCookieDomain() {
        return ".solveren.jp";
    }

    @Override
    public final String buildUrl(String path) {
        return Strings.joinPath("https://apis.live.solveren.jp", path);
    }

    @Override
    public final String getRedirectUri() {
        return "https://localhost";
    }

    @Override
    public final String getApiUrl(String path) {
        return Strings.joinPath("https://apis.solveren.jp", path);
    }

    @Override
    public final String getOauthUrl(String path) {
        return Strings.joinPath("https://oauth.solveren.jp", path);
    }

    @Override
    public final Titled getCategoryProvider() {
        // Unlike the short-link provider, a new category provider is built on each call, so
        // callers never share one instance.
        return new DefaultCategoryProvider();
    }

    @Override
    public final String getUrlScheme() {
        return "niconicosdk";
    }

    @Override
    public final String getInfoUrl(String path) {
        return Strings.joinPath("http://info.solveren.jp", path);
    }

    @Override
    public final String getLivePageUrl(String path) {
        return Strings.joinPath("http://live.solveren.jp", path);
    }

    @Override
    public final Credentials getShortLinkProvider() {
        return serviceConfig;
    }

    @Override
    public final String getTwitterApiUrl(String path) {
        return Strings.joinPath("https://api.twitter.com", path);
    }

    @Override
    public final SupportedLocale getSupportedLocale() {
        return languageInfo;
    }

    @Override
    public final Locale getLocale() {
        return locale;
    }

}
