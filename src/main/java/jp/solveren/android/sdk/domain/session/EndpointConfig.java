package jp.solveren.android.sdk.domain.session;

import android.content.Context;

import java.util.Locale;

import jp.solveren.android.sdk.core.base.setting.Endpoints;
import jp.solveren.android.sdk.core.base.setting.ShortLinkProvider;
import jp.solveren.android.sdk.core.base.setting.livecreate.CategoryProvider;
import jp.solveren.android.sdk.core.base.util.Strings;
import jp.solveren.android.sdk.api.locale.SupportedLocale;
import jp.solveren.android.sdk.core.model.web.UrlTemplates;
import jp.solveren.android.sdk.domain.livecreate.DefaultCategoryProvider;

/**
 * SDKで利用するエンドポイントの設定値を定義したクラスです。
 */
public final class EndpointConfig implements Endpoints {

    /**
     * Computed once from the device locale at construction; a locale change later is not picked
     * up.
     */
    private final String localizedBaseUrl;
    private final SupportedLocale languageInfo;
    private final Locale locale;
    private final ShortLinkProvider serviceConfig = new ShortLinkConfig();

    public EndpointConfig(Context context) {
        locale = context.getResources().getConfiguration().locale;
        languageInfo = SupportedLocale.fromLocale(locale);
        // The {language} placeholder in the template is replaced with the code of the matched
        // supported locale.
        localizedBaseUrl = UrlTemplates.LOCALIZED_BASE_URL.replace("{language}", languageInfo.getCode());
    }

    @Override
    public final String getLocalizedBaseUrl() {
        return localizedBaseUrl;
    }

    @Override
    public final String getAccountUrl(String path) {
        // All URL getters join a fixed host with the given path through Strings.buildUrl.
        return Strings.buildUrl("https://account.solveren.jp", path);
    }

    @Override
    public final String getLanguageCode() {
        return languageInfo.getCode();
    }

    @Override
    public final String getGadgetApiUrl(String path) {
        return Strings.buildUrl("http://api.gadget.solveren.jp", path);
    }

    @Override
    public final String getSdkName() {
        return "android_sdk";
    }

    @Override
    public final String getPublicApiUrl(String path) {
        return Strings.buildUrl("https://public.api.solveren.jp", path);
    }

    @Override
    public final String getCookieDomain() {
        // The leading dot lets cookies apply to subdomains of the site.
        return ".solveren.jp";
    }

    @Override
    public final String getLiveApiUrl(String path) {
        return Strings.buildUrl("https://apis.live.solveren.jp", path);
    }

    @Override
    public final String getRedirectUri() {
        // Returned as the OAuth redirect URI.
        return "https://localhost";
    }

    @Override
    public final String getApiUrl(String path) {
        return Strings.buildUrl("https://apis.solveren.jp", path);
    }

    @Override
    public final String getOAuthUrl(String path) {
        return Strings.buildUrl("https://oauth.solveren.jp", path);
    }

    @Override
    public final CategoryProvider getCategoryProvider() {
        // A new provider is created on each call.
        return new DefaultCategoryProvider();
    }

    @Override
    public final String getUrlScheme() {
        // The custom URL scheme of the SDK.
        return "niconicosdk";
    }

    @Override
    public final String getInfoUrl(String path) {
        return Strings.buildUrl("http://info.solveren.jp", path);
    }

    @Override
    public final String getLivePageUrl(String path) {
        return Strings.buildUrl("http://live.solveren.jp", path);
    }

    @Override
    public final ShortLinkProvider getShortLinkProvider() {
        return serviceConfig;
    }

    @Override
    public final String getTwitterApiUrl(String path) {
        return Strings.buildUrl("https://api.twitter.com", path);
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
