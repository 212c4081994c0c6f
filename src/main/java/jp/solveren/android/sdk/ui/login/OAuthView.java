/*
 * Hosts the OAuth authorization WebView in a header-and-content layout. The OAuthWebView is built
 * on each attach and destroyed on each detach; on attach it loads the authorization page for the
 * stored session, if one is set. Session and listener should be set before attachment, because the
 * WebView receives the listener only when it is created. Header back walks the WebView history
 * before showing the notice dialog, while handleBackPress only walks the history.
 */
package jp.solveren.android.sdk.ui.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.infrastructure.Logger;
import jp.solveren.android.sdk.ui.ActionClickListener;
import jp.solveren.android.sdk.ui.backpress.BackPressHandler;
import jp.solveren.android.sdk.ui.commonheader.HeaderBase;
import jp.solveren.android.sdk.ui.commonheader.SdkCommonHeader;
import jp.solveren.android.sdk.ui.dialog.DialogStep;
import jp.solveren.android.sdk.ui.login2.AuthNoticeDialogs;
import jp.solveren.android.sdk.ui.login2.OAuthWebView;

/**
 * nicovideo上にてOAuthによるアクセスを行うViewです。
 */
public final class OAuthView extends LinearLayout implements ActionClickListener.ActionCallback, BackPressHandler {

    /**
     * セッション。
     */
    private final ApiEnvironment sdkSession;

    /**
     * WebViewを配置するレイアウトです。
     */
    private final ViewGroup contentsRoot;

    /**
     * OAuthの認証画面の表示に使うセッション。
     */
    private String session;

    /**
     * 内部に保持する{@link OAuthWebView}です。
     */
    OAuthWebView webView;

    /**
     * WebViewに渡すリスナです。
     */
    private OAuthWebView.OAuthWebViewListener listener;

    /**
     * アニメーション中であるかどうかを示すフラグです。
     */
    private boolean animating;

    /**
     * 共通ヘッダー。
     */
    private final SdkCommonHeader header;

    /**
     * OAuthの認証画面を表示する{@link android.view.View}を作成します。
     *
     * @param context アプリケーションコンテキスト。
     * @param sdkSession セッション。
     */
    public OAuthView(final Context context, final ApiEnvironment sdkSession) {
        super(context);
        this.sdkSession = sdkSession;

        setFocusableInTouchMode(true);

        final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.niconico_sdk_prefix_postloginoauthview, this);
        contentsRoot = (LinearLayout) findViewById(R.id.niconico_sdk_prefix_postloginoauthview_contents_root);

        header = (SdkCommonHeader) findViewById(R.id.niconico_sdk_prefix_common_header);
        header.setCancelButton(HeaderBase.CancelButtonType.BACK);
    }

    @Override
    public boolean isActionAllowed() {
        // Unlike LoginFormView, this check has no loading-overlay test, so reload stays usable
        // while a page loads.
        return !animating && !sdkSession.getReceiverConfig().isDialogShowing();
    }

    @Override
    public boolean handleBackPress() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            // Returning false leaves the back press to the caller once the WebView has no history
            // left.
            return true;
        }
        return false;
    }

    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();
        animating = false;
    }

    @Override
    protected void onAnimationStart() {
        super.onAnimationStart();
        animating = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The null check stops a second attach from adding another WebView while one exists. After
        // a detach webView is null again, so a fresh one is built.
        if (getContext() != null && webView == null) {
            // WebViewの初期化
            webView = new OAuthWebView(getContext(), sdkSession, findViewById(R.id.niconico_sdk_prefix_loadingview));
            header.setReloadButtonOnClickListener(new OAuthReloadButton(this, this));

            // 親いっぱいに広げる
            ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

            // The listener is copied in only here, so one set after attachment does not reach this
            // WebView until the next detach and attach.
            webView.setSdkOAuthWebViewListener(listener);
            contentsRoot.addView(webView, layoutParams);
        }
        // This runs on every attach, so returning to this view loads the authorization page again.
        if (session != null) {
            webView.loadAuthorizationPage(session);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (webView != null) {
            // Teardown goes in order: remove from the layout, stop loading, drop the clients, then
            // destroy. Nulling the field lets reload, back and the next attach see that no WebView
            // exists.
            contentsRoot.removeView(webView);
            // WebViewを破棄する
            webView.stopLoading();
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.removeAllViews();
            webView.clearView();
            webView.destroy();
            webView = null;
            header.setReloadButtonOnClickListener(null);
            Logger.d("WebView", getClass().getSimpleName() + " released inner webview");
        }
    }

    /**
     * さまざまなイベントを受け取ったり、アプリケーションにコントロールを渡すためのリスナを指定します。
     *
     * @param oAuthWebViewListener リスナ。
     */
    public void setSdkOAuthWebViewListener(final OAuthWebView.OAuthWebViewListener oAuthWebViewListener) {
        // A new notice dialog is built on each call. Its listener reports onAccessDenied to the
        // app's listener, so the app hears of a denial only through this dialog.
        final DialogStep.CommonDialog authNoticeDialog =
                AuthNoticeDialogs.createAuthNoticeDialog(getContext(), sdkSession, new CancelClickListener(this, oAuthWebViewListener));

        // WebViewに渡すリスナを保持します
        this.listener = new OAuthViewListener(this, oAuthWebViewListener, authNoticeDialog);
        header.setOnCancelListener(new OAuthBackListener(this, authNoticeDialog));
    }

    /**
     * アプリケーションのセッション値を指定します。 OAuthの認証画面を表示するときに使用します。
     *
     * @param session アプリケーションのセッション。 OAuthの認証画面を表示する前に設定しておいてください。
     */
    public void setSession(final String session) {
        // The session is only stored; it takes effect on the next attach.
        this.session = session;
    }
}
