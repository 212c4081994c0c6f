package jp.solveren.android.sdk.ui.login2;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.ui.announce.AnnounceWebViewClient;

/**
 * OAuth 認証用の WebViewClient。
 */
public final class OAuthWebViewClient extends AnnounceWebViewClient {

    /**
     * Receives the single value pulled from the redirect URL's query.
     */
    public static interface RedirectListener {

        void onRedirect(String authCode);

    }

    private final ApiEnvironment serviceContext;

    private RedirectListener listener;

    /**
     * コンストラクタ。
     * 
     * @param context コンテキスト。
     * @param serviceContext サービスコンテキスト。
     * @param contentView コンテンツ。
     */
    public OAuthWebViewClient(Context context, ApiEnvironment serviceContext,
            View contentView) {
        super(context, serviceContext, contentView);
        this.serviceContext = serviceContext;
    }

    /**
     * コールバックを設定する。
     * 
     * @param listener コールバック。
     */
    public final void setRedirectListener(RedirectListener listener) {
        this.listener = listener;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A redirect is only caught while a listener is set; without one, the URL goes to the base
        // client.
        if (url.startsWith(serviceContext.getClientConfig().getRedirectUri()) && listener != null) {
            int index = url.indexOf("?");
            if (index != -1) {
                String query = url.substring(index + 1);
                // Only the first key=value pair is read. For "?code=xyz&state=1" this gives
                // "xyz", and a first pair with no '=' is ignored.
                String[] param = query.split("&")[0].split("=", 2);
                if (param.length > 1) {
                    listener.onRedirect(param[1]);
                }
            }
            // Returning true keeps the WebView from loading the redirect URI, even when the URL
            // has no query.
            return true;
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

}
