package jp.solveren.android.sdk.ui.login;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import jp.solveren.android.sdk.backend.auth.profile.AccountProfile;
import jp.solveren.android.sdk.backend.common.ApiEnvironment;
import jp.solveren.android.sdk.ui.account.create.AccountCreatePage;
import jp.solveren.android.sdk.ui.account.create.SdkAccountCreateProfileView;
import jp.solveren.android.sdk.ui.account2.AccountWebViewLoader;
import jp.solveren.android.sdk.ui.flow.BaseViewFlow;
import jp.solveren.android.sdk.ui.login2.OAuthWebView;
import jp.solveren.android.sdk.ui.menu.MenuPage;
import jp.solveren.android.sdk.ui.rule.RuleWebViewLoader;
import jp.solveren.android.sdk.ui.support.SupportPage;
import jp.solveren.android.sdk.ui.terms.TermsPage;

/**
 * Flow that owns every page reachable from login and wires each page's listener to switch between
 * them.
 */
public class LoginView extends BaseViewFlow {

    @SuppressWarnings("unused")
	private static final String TAG = LoginView.class.getSimpleName();

    public final LoginForm loginForm;
    public final AccountCreatePage profileView;
    public final VerificationView verificationView;
    public final TermsPage termsView;
	public final MenuPage oauthView;
    final AccountWebViewLoader gadgetView;
    final RuleWebViewLoader errorView;
	final SupportPage supportView;

    public LoginView(Activity activity,
                     ApiEnvironment serviceContext,
                     Handler handler) {
        super(activity, serviceContext, handler);

        // All pages are built up front so listeners can push any of them without creating views
        // later.
        loginForm = new LoginForm(activity, serviceContext, handler);
        profileView = new AccountCreatePage(activity, serviceContext);
        verificationView = new VerificationView(activity, serviceContext);
        termsView = new TermsPage(activity, serviceContext);
        oauthView = new MenuPage(activity, serviceContext);
        gadgetView = new AccountWebViewLoader(activity, serviceContext);
        errorView = new RuleWebViewLoader(activity, serviceContext);
		supportView = new SupportPage(activity, serviceContext);

		loginForm.setListener(new LoginFormListener(this));
        // One OAuth listener is shared by the verification page and the profile page, so both
        // finish the same way.
        OAuthListener oauthListener = new OAuthListener(this);
        verificationView.setListener(oauthListener);
		oauthView.setListener(new ViewSwitchListener(this));
        profileView.setListener(new ProfileListener(this, oauthListener));
    }

    // Builds the profile input view shown while creating an account.
    static View createProfileView(LoginView loginView, AccountProfile profile, OAuthWebView.Listener listener) {
        SdkAccountCreateProfileView profileView = new SdkAccountCreateProfileView(loginView.context,
                loginView.serviceContext, profile.getNickname(), profile.getMailAddress(), profile.getUserId());
        profileView.setSdkAccountCreateProfileViewListener(new ProfileViewListener(loginView, profileView, listener));
        return profileView;
    }

    @Override
    public View createView() {
        // The login form is the first page this flow shows.
        return (View) loginForm.getView();
    }

	/**
	 * Leaving the flow pushes the special view, the same target used by retry and update-required
	 * dialogs.
	 */
	protected void goBack() {
		pushSpecialView();
	}
}
