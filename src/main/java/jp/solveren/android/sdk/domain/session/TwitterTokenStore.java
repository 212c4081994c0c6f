/*
 * Persists a Twitter OAuth token and secret in the TWITTER_OAUTH_TOKEN store through
 * PersistentTokenStore's hooks. clear also expires every cookie the WebView cookie manager reports
 * for Twitter. Clearing therefore removes both the saved token and those cookies.
 */
package jp.solveren.android.sdk.domain.session;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import jp.solveren.android.sdk.api.util.Strings;
import jp.solveren.android.sdk.oauth.OAuthToken;
import jp.solveren.android.sdk.oauth.Token;
import jp.solveren.android.sdk.domain.preference.PreferenceStore;
import jp.solveren.android.sdk.domain.preference.PreferenceStore.Editor;
import jp.solveren.android.sdk.domain.preference.PreferenceStore.PreferenceKey;

/**
 * TwitterのOAuthトークンを永続化するためのクラス。
 * 
 */
public final class TwitterTokenStore extends PersistentTokenStore<Token> {

    private final Context context;

    /**
     * コンストラクタ。
     * 
     * @param context
     *            {@link Context}
     */
    public TwitterTokenStore(final Context context) {
        super(context);
        // Assigned only after super(context) returns, so it is still null while the base
        // constructor calls readToken; only clear uses it.
        this.context = context;
    }

    @Override
    protected final Token readToken(final PreferenceStore store) {
        final String token = store.getString("TOKEN", "");
        final String tokenSecret = store.getString("TOKEN_SECRET", "");
        return new OAuthToken(token, tokenSecret);
    }

    @Override
    protected final void writeToken(final Editor editor, final Token token) {
        editor.putString("TOKEN", token.getToken());
        editor.putString("TOKEN_SECRET", token.getTokenSecret());
    }

    @Override
    public final void clear() {
        super.clear();

        // Clear cookie if it exists
        CookieSyncManager.createInstance(context);
        // CookieSyncManager.createInstance above must run before CookieSyncManager.getInstance is
        // used below, which otherwise throws.
        final CookieManager cookieManager = CookieManager.getInstance();
        String currentCookie = cookieManager.getCookie("https://twitter.com");
        if (currentCookie != null) {
            // The cookie header looks like "a=1; b=2". Splitting on ";" and then "=", and
            // trimming, gives the names "a" and "b". Each is set again with an empty value and an
            // expiry at the epoch, which removes it.
            for (final String cookie : currentCookie.split(";")) {
                final String name = cookie.split("=")[0].trim();
                cookieManager.setCookie(".twitter.com",
                    Strings.concat(name, "=; Expires=Thu, 1 Jan 1970 00:00:00 GMT"));
            }
            // Sync runs only when there were cookies to expire.
            CookieSyncManager.getInstance().sync();
        }
    }

    @Override
    protected final PreferenceKey getStorageType() {
        return PreferenceKey.TWITTER_OAUTH_TOKEN;
    }

}
