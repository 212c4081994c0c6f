/*
 * Lazy holder for LoginFormView that lets a listener be set before or after the view exists.
 */
package jp.solveren.android.sdk.ui.login;

import android.content.Context;
import android.os.Handler;

import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.ui.LazyViewHolder;

public final class LoginViewProvider extends LazyViewHolder {

    private final Context context;
    private final ApiEnvironment sdkSession;
    private final Handler handler;
    private LoginFormView.LoginViewListener loginViewListener;

    public LoginViewProvider(Context context, ApiEnvironment sdkSession, Handler handler) {
        this.context = context;
        this.sdkSession = sdkSession;
        this.handler = handler;
    }

    public void setLoginViewListener(LoginFormView.LoginViewListener loginViewListener) {
        // Before the view is created, the listener is kept and applied by create(); afterwards it
        // goes straight to the existing LoginFormView.
        if (isNull()) {
            this.loginViewListener = loginViewListener;
        } else {
            ((LoginFormView) get()).setSdkLoginViewListener(loginViewListener);
        }
    }

    @Override
    protected Object create() {
        LoginFormView loginView = new LoginFormView(context, sdkSession, handler);
        // Only a listener stored before creation is applied; with none, the new view starts
        // without a listener.
        if (loginViewListener != null) {
            loginView.setSdkLoginViewListener(loginViewListener);
        }
        return loginView;
    }
}
