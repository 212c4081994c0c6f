/*
 * Handles the account-create view: it can push the account page, go back one view, or submit an
 * email and nickname. Submit validates the input, shows progress and runs a RegisterTask. Its
 * result goes to a LoginResultHandler along with the email. The OAuth listener passed in at
 * construction is held in a field.
 */
package jp.solveren.android.sdk.ui.login;

import android.view.View;

import jp.solveren.android.sdk.ui.account.RegisterTask;
import jp.solveren.android.sdk.ui.account.create.AccountCreateView;
import jp.solveren.android.sdk.ui.dialog.ErrorDialogs;
import jp.solveren.android.sdk.ui.login2.OAuthWebView;

final class ProfileListener implements AccountCreateView.Listener {

    final LoginView owner;
    final OAuthWebView.OAuthWebViewListener oauthListener;

    ProfileListener(LoginView owner, OAuthWebView.OAuthWebViewListener oauthListener) {
        this.owner = owner;
        this.oauthListener = oauthListener;
    }

    @Override
    public final void onAccountPageRequested() {
        this.owner.pushView((View) this.owner.gadgetView.get());
    }

    @Override
    public final void onSubmit(String email, String nickname) {
    	try {
			// Invalid input shows the validation error's code in a dialog, then returns before
			// progress is shown or any task starts.
			RegisterTask.validateInput(email, nickname);
		} catch (RegisterTask.ValidationException e) {
			ErrorDialogs.createErrorDialog(this.owner.context, this.owner.serviceContext, e.getErrorCode()).show();
			return;
		}
        ((AccountCreateView) this.owner.profileView.get()).showProgress();
        RegisterTask registerTask = new RegisterTask(
                this.owner.serviceContext, this.owner.handler, email, nickname);
        registerTask.setListener(new LoginResultHandler(this, email));
        registerTask.execute();
    }

    @Override
    public final void onBack() {
        this.owner.popView();
    }
}
