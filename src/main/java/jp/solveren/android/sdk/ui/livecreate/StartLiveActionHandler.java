/*
 * Click action run when allowed by its base class: with the Twitter toggle checked it asks the
 * listener to resume, otherwise it clears the stored Twitter token.
 */
package jp.solveren.android.sdk.ui.livecreate;

import jp.solveren.android.sdk.ui.ActionClickListener;

final class StartLiveActionHandler extends ActionClickListener {
    final LiveCreateView owner;

    StartLiveActionHandler(LiveCreateView owner, ActionClickListener.ActionCallback actionCallback) {
        super(actionCallback);
        this.owner = owner;
    }

    @Override
    protected final void onClickAllowed() {
        if (owner.twitterToggle.isChecked()) {
            if (owner.listener != null) {
                owner.listener.onResumeRequested();
            }
            // Returning here leaves the token store untouched while the toggle is on.
            return;
        }
        owner.userSession.getReceiverConfig().getTwitterTokenStore().clear();
    }
}
