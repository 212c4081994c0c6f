/*
 * Routes the channel screen's button events into the live-create flow, reaching that flow through
 * the owner listener's parent field. Publishing shows progress first, then asks the flow to
 * confirm live creation with a callback that keeps this listener and the program detail, so it can
 * later clear progress or start the channel.
 */
package jp.solveren.android.sdk.ui.livecreate;

import jp.solveren.android.sdk.api.model.ProgramDetail;

final class AuthStateListener implements LiveChannelView.LiveChannelViewListener {

    final LiveCreateViewListener owner;
    final LiveChannelView loginView;

    AuthStateListener(final LiveCreateViewListener restoreCredentialsTask, final LiveChannelView accountView) {
        owner = restoreCredentialsTask;
        loginView = accountView;
    }

    @Override
    public final void onAccountClick() {
        LiveCreateViewFlow.showAccountInfoView(owner.parent, false);
    }

    @Override
    public final void onChannelPublish(final ProgramDetail programDetail) {
        loginView.showProgress();
        LiveCreateViewFlow.executeLiveCreateConfirmed(owner.parent, new LoginCompleteCallback(this, programDetail));
    }

    @Override
    public final void onRetry() {
        owner.parent.pushSpecialView();
    }

    @Override
    public final void onCancel() {
        // The true flag here and the false flag in onAccountClick are the only difference between
        // the two routes to the account info view.
        LiveCreateViewFlow.showAccountInfoView(owner.parent, true);
    }
}
