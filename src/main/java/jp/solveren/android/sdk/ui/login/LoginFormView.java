/*
 * Login screen that inflates its layout into itself, wires the form fields, buttons and help boxes
 * to action listeners, and gates every action through isActionAllowed. Actions are blocked while
 * the view animates, while any SDK dialog is showing, or while the loading overlay is visible.
 * When a show animation starts, the overlay goes up and a state listener is registered with
 * NicoNico2. refreshLoginState then either hides the overlay or, for a logged-in session, sends a
 * LOGIN_VIEW request whose result LoginTaskListener handles. The host receives user choices
 * through LoginViewListener.
 */
package jp.solveren.android.sdk.ui.login;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.core.api.tracking.ApiRequest;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.core.common.auth.LoginStatus;
import jp.solveren.android.sdk.publish.MessageSendTask;
import jp.solveren.android.sdk.publish.NicoNico2;
import jp.solveren.android.sdk.ui.ActionClickListener;
import jp.solveren.android.sdk.ui.commonheader.HeaderBase;
import jp.solveren.android.sdk.ui.commonheader.SdkCommonHeader;

/**
 * ログインフォームを表示するViewです。
 */
public final class LoginFormView extends LinearLayout implements ActionClickListener.ActionCallback {

    /**
     * セッション。
     */
    final ApiEnvironment sdkSession;

    /**
     * 処理の結果を受け取るハンドラです。
     */
    final Handler handler;

    /**
     * メールアドレスもしくは電話番号の入力欄です。
     */
    final EditText emailField;

    /**
     * パスワードの入力欄です。
     */
    final EditText passwordField;

    /**
     * このViewでの動作を待ち受けるリスナです。
     */
    LoginViewListener listener;

    /**
     * ログインViewが表示、非表示の切り替え中であるかどうかを示します。
     */
    private boolean animating;

    /**
     * ローディング中を表示する{@link View}です。
     */
    private final View loadingView;

    /**
     * キーボードを制御する{@link InputMethodManager}です。
     */
    InputMethodManager inputMethodManager;

    /**
     * ログイン画面を表示する{@link View}を作成します。
     *
     * @param context アプリケーションコンテキスト。
     * @param sdkSession セッション。
     * @param handler 処理の結果を受け取るためのハンドラ。
     */
    public LoginFormView(final Context context, final ApiEnvironment sdkSession, final Handler handler) {
        // The constructor ends by casting context to Activity to copy its window's system UI
        // visibility, so any non-Activity Context throws ClassCastException.
        super(context);
        this.sdkSession = sdkSession;
        this.handler = handler;

        setFocusableInTouchMode(true);

        final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final LinearLayout loginView = (LinearLayout) layoutInflater
                .inflate(R.layout.niconico_sdk_prefix_loginview, this);

        // The layout must contain the loading view; isActionAllowed and the show and hide methods
        // depend on it.
        loadingView = findViewById(R.id.niconico_sdk_prefix_loadingview);

        inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        final ScrollView scrollView = (ScrollView) loginView
                .findViewById(R.id.niconico_sdk_prefix_loginview_all_layout);
        scrollView.setOnTouchListener(new KeyboardHideListener(this));

        emailField = (EditText) loginView
                .findViewById(R.id.niconico_sdk_prefix_loginview_email_or_phone_number_form);
        passwordField = (EditText) loginView
                .findViewById(R.id.niconico_sdk_prefix_loginview_password_form);
        final Button loginButton = (Button) loginView
                .findViewById(R.id.niconico_sdk_prefix_loginview_login_button);
        // This view is passed both as target and as the ActionCallback, so its isActionAllowed
        // result applies to the button.
        loginButton.setOnClickListener(new LoginSubmitAction(this, this));
        final Button createNiconicoAccountButton = (Button) loginView
                .findViewById(R.id.niconico_sdk_prefix_loginview_create_niconico_account_button);
        // Each clickable element gets its own ActionClickListener subclass with this view as
        // target and callback: the create-account button gets CancelAction, the help box
        // RegisterAction, and the for-niconico box HelpAction.
        createNiconicoAccountButton.setOnClickListener(new CancelAction(this, this));

        final SdkCommonHeader header = (SdkCommonHeader) loginView
                .findViewById(R.id.niconico_sdk_prefix_common_header);
        // ヘッダーにはCLOSEボタンを置く
        header.setCancelButton(HeaderBase.CancelButtonType.CLOSE);

        RelativeLayout helpBox = (RelativeLayout) loginView
                .findViewById(R.id.niconico_sdk_prefix_loginview_help_box);
        helpBox.setOnClickListener(new RegisterAction(this, this));
        RelativeLayout forNiconicoBox = (RelativeLayout) loginView
                .findViewById(R.id.niconico_sdk_prefix_loginview_for_niconico_box);
        forNiconicoBox.setOnClickListener(new HelpAction(this, this));

        // ActivityのシステムUIの表示状態を引き継ぐ
        setSystemUiVisibility(((Activity) context).getWindow().getDecorView().getWindowSystemUiVisibility());
    }

    /**
     * ログイン状態を確認し、ログイン済みであればプロフィールを取得します。それ以外の場合はローディング表示を隠します。
     *
     * @param view 対象のView。
     */
    static void refreshLoginState(LoginFormView view) {
        // Any state other than LOGGED_IN just hides loading. LOGGED_IN fetches data, and
        // LoginTaskListener handles the result.
        if (view.sdkSession.getReceiverConfig().getLoginStatus() != LoginStatus.LOGGED_IN) {
            // This releases the overlay raised in onAnimationStart for a user who is not logged
            // in, which unblocks isActionAllowed.
            view.hideLoading();
        } else {
            // The request uses the handler passed to the constructor. The overlay stays up in the
            // meantime, so the form stays locked while the request is pending.
            MessageSendTask task = new MessageSendTask(view.getContext(), view.sdkSession,
                    new ApiRequest(ApiRequest.Endpoint.LOGIN_VIEW), view.handler);
            task.setListener(new LoginTaskListener(view));
            task.execute();
        }
    }

    @Override
    public boolean isActionAllowed() {
        // The check is for GONE rather than for not VISIBLE, so an INVISIBLE overlay also blocks
        // actions. The dialog flag lives in the session, so a dialog opened by any screen on the
        // same session blocks this one too.
        return !animating && !sdkSession.getReceiverConfig().isDialogShowing() && loadingView.getVisibility() == View.GONE;
    }

    /**
     * ローディング表示を出します。通信中などの操作ロックを目的とします。
     */
    public void showLoading() {
        // While visible, isActionAllowed returns false.
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * ローディング表示を隠します。
     */
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * フォームの中身をクリアします。
     */
    public void clearForm() {
        emailField.setText("");
        passwordField.setText("");
    }

    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();
        // The flag is cleared only here, so an animation that starts but never ends leaves the
        // view blocked.
        animating = false;
    }

    @Override
    protected void onAnimationStart() {
        super.onAnimationStart();
        animating = true;
        // The keyboard is hidden at the start of both the show and the hide animation.
        inputMethodManager.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        // The animation is treated as a show when the view is VISIBLE at its start: the view locks
        // itself with the overlay and listens for login state. Otherwise the overlay is dropped.
        if (getVisibility() == View.VISIBLE) {
            // ローディングを表示し、リスナを登録します。
            showLoading();
            // Each time the view is shown, a new LoginEventListener for this view is registered on
            // the NicoNico2 instance with the constructor's handler.
            NicoNico2.getInstance()
                    .setStateListener(handler, new LoginEventListener(this));
        } else {
            hideLoading();
        }
    }

    /**
     * このViewでの動作をハンドルするリスナを指定します。
     *
     * @param listener リスナ。
     */
    public void setSdkLoginViewListener(final LoginViewListener listener) {
        // The listener is stored as is; null is accepted and replaces any earlier listener.
        this.listener = listener;
    }

    /**
     * このViewでのイベントをハンドルするためのインターフェースです。
     */
    public interface LoginViewListener {

        /**
         * ログイン処理時に実行されるコールバックメソッドです。
         *
         * @param emailOrPhoneNumber ユーザから入力されたメールアドレスもしくは電話番号
         * @param password ユーザから入力されたパスワード
         */
        void onSubmit(String emailOrPhoneNumber, String password);

        /**
         * キャンセル時に実行されるコールバックメソッドです。
         */
        void onCancel();

        /**
         * ヘルプ表示要求時に実行されるコールバックメソッドです。
         */
        void onRegister();

        /**
         * アカウント作成要求時に実行されるコールバックメソッドです。
         */
        void onHelp();

        /**
         * アカウント情報表示要求時に実行されるコールバックメソッドです。
         */
        void onRetry();

        /**
         * パスワード再設定要求時に実行されるコールバックメソッドです。
         */
        void onUpdateRequired();

    }

}
