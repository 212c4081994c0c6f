/*
 * A WebViewClient that shows a loading view while a page loads and clears history once, after the
 * first page finishes following construction or resetHistory. Navigation stays inside solveren.jp
 * hosts; other links raise an OK dialog whose listener opens the URL in an external app.
 */
package jp.solveren.android.sdk.ui.announce;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.ui.dialog.DialogFactory;

import java.util.Locale;

/*
 * お知らせ画面用のWebViewClient。
 * solveren.jp以外のURLは確認ダイアログを出してから外部ブラウザで開く。
 */
public class AnnounceWebViewClient extends WebViewClient {

    /**
     * True until the first onPageFinished, and set to true again by resetHistory.
     */
    private boolean loading = true;
    /**
     * Package-visible because ExternalBrowserClickListener starts its activity with it.
     */
    final Context context;
    private final ApiEnvironment user;
    private final View loadingView;

    public AnnounceWebViewClient(Context context, ApiEnvironment user, View loading) {

        this.context = context;
        this.user = user;
        this.loadingView = loading;
    }

    /**
     * 次のページ読み込み完了時に履歴を消去するよう設定する。
     */
    public final void resetHistory() {
        this.loading = true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        loadingView.setVisibility(View.GONE);

        if (loading) {
            view.clearHistory();
            loading = false;
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        if (url != null) {
            if (isSolverenHost(url)) {
                return false;
            } else {
                DialogFactory.createDialogWithOkButton(context, user, R.string.niconico_sdk_prefix_open_external_browser, new ExternalBrowserClickListener(this, url)).setCancelButton(null).show();
            }
        }

        // Returning true stops the WebView from navigating by itself, for foreign links and for a
        // null URL alike.
        return true;
    }

    private static boolean isSolverenHost(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        return host.equals("solveren.jp") || host.endsWith(".solveren.jp");
    }

}
