/*
 * A WebView that shows the OAuth authorization page and reports its result. The constructor
 * installs an OAuthWebViewClient whose redirect listener is an OAuthRedirectForwarder, so a load
 * of the redirect URI ends as onAuthCodeReceived or onAccessDenied on the listener set here.
 * loadAuthorizationPage stores the session cookie, builds the authorize URL from the client
 * configuration and loads it. Long clicks and haptic feedback are turned off.
 */
package jp.solveren.android.sdk.ui.login2;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.api.util.Strings;
import jp.solveren.android.sdk.infrastructure.Logger;

public class OAuthWebView extends WebView {

    private static final String TAG = OAuthWebView.class.getSimpleName();

    /**
     * 認証コードを受け取ったときなどのコールバックインタフェース。
     */
    public interface OAuthWebViewListener {

        void onAuthCodeReceived(String authCode);

        void onAccessDenied();

    }

    private final ApiEnvironment serviceContext;
    private final View contentView;
    /**
     * Read by OAuthRedirectForwarder at redirect time, so a listener set after construction still
     * gets the result.
     */
    OAuthWebViewListener listener;

    private OAuthWebViewClient webViewClient;

    /**
     * コンストラクタ。
     * 
     * @param context コンテキスト。
     * @param serviceContext サービスコンテキスト。
     * @param contentView コンテンツ。
     */
    public OAuthWebView(Context context, ApiEnvironment serviceContext, View contentView) {
        super(context);

        this.serviceContext = serviceContext;
        this.contentView = contentView;

        // Full width, with the height taken from the page content.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);

        webViewClient = new OAuthWebViewClient(getContext(), serviceContext, contentView);
        webViewClient.setRedirectListener(new OAuthRedirectForwarder(this));
        setWebViewClient(webViewClient);

        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);

        // setMixedContentMode exists from API 21, so it is called through reflection only there;
        // any reflection failure is logged and the default mode stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                // invoke to webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
                Method method = WebSettings.class.getMethod("setMixedContentMode", int.class);
                method.invoke(webSettings, WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            } catch (NoSuchMethodException e) {
                Logger.e(TAG, e.getMessage(), e);
            } catch (IllegalAccessException e) {
                Logger.e(TAG, e.getMessage(), e);
            } catch (InvocationTargetException e) {
                Logger.e(TAG, e.getMessage(), e);
            }
        }

        // ページを画面幅に合わせて表示する。
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        setOnLongClickListener(new LongClickBlocker(this));
        // Must come after setOnLongClickListener, which makes the view long-clickable again.
        setLongClickable(false);
        setHapticFeedbackEnabled(false);
    }

    public final void loadAuthorizationPage(String userSession) {
        // The session goes into the process-wide cookie store for the OAuth root URL, so the
        // authorize page loads with that session and the cookie stays for other WebViews too.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(serviceContext.getClientConfig().getOauthUrl("/"),
                Strings.concat("user_session=", userSession));

        // An authorization-code request: for client id X and redirect URI Y the query carries
        // client_id=X, response_type=code and redirect_uri=Y, plus the display options and the
        // requested scopes, in HashMap order.
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("client_id", serviceContext.getServerConfig().getClientConfig().getId());
        parameters.put("response_type", "code");
        parameters.put("redirect_uri", serviceContext.getClientConfig().getRedirectUri());
        parameters.put("display_options", "nolink noheader");
        parameters.put("scope",
                "user user.premium user.authorities.lives.play user.lives.add user.communities.create");
        String apiPath = Strings.appendQueryString("oauth2/authorize", parameters);
        loadUrl(serviceContext.getClientConfig().getOauthUrl(apiPath));
        webViewClient.resetHistory();
    }

    /**
     * コールバックを設定する。
     * 
     * @param listener コールバック。
     */
    public void setSdkOAuthWebViewListener(OAuthWebViewListener listener) {
        this.listener = listener;
    }

}
