/*
 * Handles account info events. Logout stops any publishing and resets the channel view, then shows
 * a notice whose OK button hands over to LogoutConfirmListener to return to the login form. Help
 * and about push the terms view and the auth view.
 */
package jp.solveren.android.sdk.ui.livecreate;

import android.view.View;

import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.publish.NicoNico2;
import jp.solveren.android.sdk.ui.account.AccountInfoView;
import jp.solveren.android.sdk.ui.dialog.DialogFactory;

final class LogoutHandler implements
        AccountInfoView.AccountInfoViewListener {

    final LiveCreateViewFlow owner;

    LogoutHandler(final LiveCreateViewFlow parent) {
        this.owner = parent;
    }

    @Override
    public final void onLogout() {
        NicoNico2.getInstance().stopPublish(false);
        ((LiveCreateView)owner.channelView.get()).reset();
        // The switch to the login form waits for this dialog's OK button.
        DialogFactory.createDialogWithOkButton(owner.context, owner.serviceContext,
                R.string.niconico_sdk_prefix_accountinfoview_logout_notice,
                new LogoutConfirmListener(this)).show();
    }

    @Override
    public final void onHelp() {
        owner.pushView((View)owner.termsView.get());
    }

    @Override
    public final void onAbout() {
        owner.pushView(owner.oauthView.get());
    }
}
