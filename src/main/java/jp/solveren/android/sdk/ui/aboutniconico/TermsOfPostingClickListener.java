/*
 * Forwards an allowed click to the view's current listener as onTermsOfPostingClick; without a
 * listener set, the click has no effect.
 */
package jp.solveren.android.sdk.ui.aboutniconico;

import jp.solveren.android.sdk.ui.ActionClickListener;

final class TermsOfPostingClickListener extends ActionClickListener {

    final AboutNiconicoView view;

    TermsOfPostingClickListener(AboutNiconicoView view, ActionClickListener.ActionCallback condition) {
        super(condition);
        this.view = view;
    }

    @Override
    protected final void onClickAllowed() {
        if (view.listener != null) {
            view.listener.onTermsOfPostingClick();
        }
    }
}
