/*
 * Shows a web page beneath a common header with a back button and a reload button, creating its
 * WebView when attached to a window and destroying it when detached. createWebView and
 * releaseWebView keep at most one WebView in the container, and the reload listener is set only
 * while a WebView exists; loadUrl creates one lazily. Back navigation, from the hardware key or
 * the header, first walks the WebView history, and hiding the view after an animation makes the
 * shared client clear history on the next finished page. Subclasses supply the URL and per-WebView
 * setup.
 */
package jp.solveren.android.sdk.ui.announce;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.infrastructure.Logger;
import jp.solveren.android.sdk.ui.backpress.BackPressHandler;
import jp.solveren.android.sdk.ui.commonheader.HeaderBase;
import jp.solveren.android.sdk.ui.commonheader.SdkCommonHeader;

/**
 * お知らせなどのWebページをヘッダ付きで表示するView。
 */
public abstract class AnnounceView extends LinearLayout implements BackPressHandler {

    private final SdkCommonHeader header;
    private final ApiEnvironment user;
    private final ViewGroup webContainer;
    private final AnnounceWebViewClient client;
    /**
     * Package-visible so the header and reload listeners can reach it; null before attach and
     * after release, which those listeners check.
     */
    WebView webView;

    public AnnounceView(Context context, ApiEnvironment user) {
        super(context);
        this.user = user;

        LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout container = (LinearLayout) inflator.inflate(R.layout.niconico_sdk_prefix_announceview, this);
        this.webContainer = (ViewGroup) container.findViewById(R.id.niconico_sdk_prefix_webview_container);
        // One client is set on every WebView this view creates, so its history flag survives a
        // WebView being recreated.
        this.client = new AnnounceWebViewClient(context, user, container.findViewById(R.id.niconico_sdk_prefix_loadingview));

        header = (SdkCommonHeader) container.findViewById(R.id.niconico_sdk_prefix_common_header);
        header.setCancelButton(HeaderBase.CancelButtonType.BACK);
        header.setOnCancelListener(new HeaderCancelListener(this));
    }

    /**
     * WebViewを作成してコンテナに追加する。
     * 既存のWebViewがある場合は先に解放する。
     */
    private void createWebView() {

        if((getContext() != null)) {

            // Releasing first keeps the container to one WebView and destroys the old one before
            // it is replaced.
            if(webView != null) {
                releaseWebView();
            }

            webView = new WebView(getContext());
            webView.setOnLongClickListener(new LongClickBlocker(this));
            webView.setLongClickable(false);
            webView.setHapticFeedbackEnabled(false);
            webView.setWebViewClient(client);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            header.setReloadButtonOnClickListener(new ReloadClickListener(this));

            webContainer.addView(webView, webContainer.getLayoutParams());
            // The subclass hook runs after the WebView is in the container but before loadUrl or
            // onAttachedToWindow loads any URL.
            onWebViewCreated(webView);
        }

    }

    /**
     * WebViewを破棄する。あらゆる描写、イベントリスナなどを解除する。
     */
    private void releaseWebView() {
        if(webView != null) {
            webView.stopLoading();
            webContainer.removeView(webView);
            // Clearing the clients before destroy stops further page callbacks reaching the shared
            // AnnounceWebViewClient.
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.removeAllViews();
            webView.clearView();
            webView.destroy();
            // Nulling the field lets loadUrl recreate a WebView and makes the listeners' null
            // checks skip it.
            webView = null;
            header.setReloadButtonOnClickListener(null);
            Logger.d("WebView", this.getClass().getSimpleName() + " released inner webview");
        }
    }

    /**
     * WebViewに対する固有な操作を追加する。
     * */
    protected abstract void onWebViewCreated(WebView webView);

    /**
     * 固有なURLを提供する。
     * */
    protected abstract String getUrl(ApiEnvironment user);

    /**
     * 指定URLを読み込む。WebViewが未作成なら作成する。
     * */
    public final void loadUrl(String url) {

        if(webView == null) {
            createWebView();
        }

        webView.loadUrl(url);
    }

    /**
     * 画面表示時、URLのロードを行うか否か。
     * 既定値はtrue。
     * */
    protected boolean shouldLoadOnAttach() {
        return true;
    }


    /**
     * ネイティブのバックキーでWebビューを戻るだけの通知。
     * trueならバックキーの処理を終了する。
     * falseならさらにバックキーの処理を継続する。
     * */
    @Override
    public final boolean handleBackPress() {
        // Returns true only when there was history to go back to; false lets the caller continue
        // its own back handling.
        boolean webviewFinishBackPressed = false;
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            webviewFinishBackPressed = true;
        }
        return webviewFinishBackPressed;
    }

    /**
     * 非表示になった場合、次のページ読み込み完了時にWebViewの履歴を消去するようにする。
     * */
    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();

        // Only a hidden view resets the flag: the next onPageFinished then clears history, so a
        // reopened view starts with nothing to go back to.
        if(this.getVisibility() != VISIBLE) {
            client.resetHistory();
        }
    }

    /**
     * ウィンドウにアタッチされた時に、表示用のWebViewを用意する。
     * */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // When a subclass returns false, no WebView exists until loadUrl is called.
        if(shouldLoadOnAttach()) {
            createWebView();
            webView.loadUrl(getUrl(user));
        }
    }

    /**
     * ウィンドウから離れた時にWebViewを解放する。
     * */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        releaseWebView();
    }

}
