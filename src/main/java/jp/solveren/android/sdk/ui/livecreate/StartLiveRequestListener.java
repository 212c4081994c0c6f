/*
 * Reacts to the SDK readiness check for the create view. On ready it tests in order: no stored
 * token leads to a need-login dialog, a NEED_LOGIN status starts an account refresh handled by
 * LoginResultListener, and otherwise it syncs the Twitter toggle and loads everything unless the
 * pending result is already complete. Not-ready and error both hide loading and show a message.
 */
package jp.solveren.android.sdk.ui.livecreate;

import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.core.common.auth.LoginStatus;
import jp.solveren.android.sdk.publish.NicoNico2;
import jp.solveren.android.sdk.ui.dialog.DialogFactory;

final class StartLiveRequestListener implements NicoNico2.StateListener {
    final LiveCreateView owner;

    StartLiveRequestListener(LiveCreateView owner) {
        this.owner = owner;
    }

    @Override
    public final void onReady() {
        if (!this.owner.userSession.getReceiverConfig().getTokenStore().hasToken()) {
            this.owner.hideLoading();
            DialogFactory.createDialogWithOkButton(this.owner.getContext(), this.owner.userSession, R.string.niconico_sdk_prefix_livecreateview_need_login,
                    new LoginRequiredClickListener(this)).show();
        } else if (this.owner.userSession.getReceiverConfig().getLoginStatus() == LoginStatus.NEED_LOGIN) {
            LiveCreateView.refreshAccount(this.owner, new LoginResultListener(this));
        } else {
            // The toggle mirrors whether a Twitter token is stored, so it is reset on each ready
            // pass.
            this.owner.twitterToggle.setChecked(this.owner.userSession.getReceiverConfig().getTwitterTokenStore().hasToken());
            if (!this.owner.pendingResult.isCompleted()) {
                LiveCreateView.loadAll(this.owner);
            } else {
                this.owner.hideLoading();
            }
        }
    }

    @Override
    public final void onError(String programId) {
        this.owner.hideLoading();
        LiveCreateView.showMessageDialog(this.owner, programId);
    }

    @Override
    public final void onNotReady() {
        this.owner.hideLoading();
        LiveCreateView.showMessageDialog(this.owner, R.string.niconico_sdk_prefix_live_support_validation_error);
    }
}
