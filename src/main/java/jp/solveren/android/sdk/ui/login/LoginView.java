/*
 * Acts as the root view flow for login and sign-up. The constructor creates one provider per
 * screen and wires listeners whose callbacks move between screens with pushView, popView,
 * jumpToView and pushSpecialView. A single OAuthListener is shared by the verification view and
 * the profile listener, so both routes reach the same auth-code handling.
 */
package jp.solveren.android.sdk.ui.login;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import jp.solveren.android.sdk.signup.SignUpResult;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.ui.account.create.AccountCreatePage;
import jp.solveren.android.sdk.ui.account.profile.AccountProfileDialog;
import jp.solveren.android.sdk.ui.account2.AccountWebViewLoader;
import jp.solveren.android.sdk.ui.flow.BaseViewFlow;
import jp.solveren.android.sdk.ui.login2.OAuthWebView;
import jp.solveren.android.sdk.ui.aboutniconico.AboutNiconicoHolder;
import jp.solveren.android.sdk.ui.rule.RuleWebViewLoader;
import jp.solveren.android.sdk.ui.license.LicenseViewProvider;
import jp.solveren.android.sdk.ui.help.HelpViewProvider;

public class LoginView extends BaseViewFlow {

    @SuppressWarnings("unused")
	private static final String TAG = LoginView.class.getSimpleName();

    /**
     * Provides the email/password form, which createView returns.
     */
    public final LoginViewProvider loginForm;
    public final AccountCreatePage profileView;
    /**
     * Receives the session token after email/password login and reports its OAuth results to
     * OAuthListener.
     */
    public final OAuthViewProvider verificationView;
    public final HelpViewProvider termsView;
	public final AboutNiconicoHolder oauthView;
    /**
     * Pushed by ProfileListener.onAccountPageRequested and
     * ViewSwitchListener.onTermsOfServiceClick.
     */
    final AccountWebViewLoader gadgetView;
    /**
     * Pushed by ViewSwitchListener.onTermsOfPostingClick.
     */
    final RuleWebViewLoader errorView;
	/**
	 * Pushed by ViewSwitchListener.onLicenseClick.
	 */
	final LicenseViewProvider supportView;

    public LoginView(Activity activity,
                     ApiEnvironment serviceContext,
                     Handler handler) {
        super(activity, serviceContext, handler);

        loginForm = new LoginViewProvider(activity, serviceContext, handler);
        profileView = new AccountCreatePage(activity, serviceContext);
        verificationView = new OAuthViewProvider(activity, serviceContext);
        termsView = new HelpViewProvider(activity, serviceContext);
        oauthView = new AboutNiconicoHolder(activity, serviceContext);
        gadgetView = new AccountWebViewLoader(activity, serviceContext);
        errorView = new RuleWebViewLoader(activity, serviceContext);
		supportView = new LicenseViewProvider(activity, serviceContext);

		loginForm.setLoginViewListener(new LoginFormListener(this));
        OAuthListener oauthListener = new OAuthListener(this);
        verificationView.setListener(oauthListener);
		oauthView.setListener(new ViewSwitchListener(this));
        profileView.setListener(new ProfileListener(this, oauthListener));
    }

    // Builds the profile input view shown while creating an account.
    static View createProfileView(LoginView loginView, SignUpResult profile, String mailAddress, OAuthWebView.OAuthWebViewListener listener) {
        // The nickname and session key come from the sign-up result. The given listener is passed
        // to ProfileLoadStep together with the new dialog.
        AccountProfileDialog profileView = new AccountProfileDialog(loginView.context,
                loginView.serviceContext, profile.getNickname(), mailAddress, profile.getSessionKey());
        profileView.setSdkAccountCreateProfileViewListener(new ProfileLoadStep(loginView, profileView, listener));
        return profileView;
    }

    @Override
    public View createView() {
        // The form is the flow's first view.
        return (View) loginForm.get();
    }

	/**
	 * Called by AuthTokenResultListener after a successful token exchange; it only pushes the
	 * special view.
	 */
	protected void goBack() {
		pushSpecialView();
	}
}
