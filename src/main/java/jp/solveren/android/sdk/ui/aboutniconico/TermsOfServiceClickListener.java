/*
 * Forwards an allowed click to the view's current listener as onTermsOfServiceClick; without a
 * listener set, the click has no effect.
 */
package jp.solveren.android.sdk.ui.aboutniconico;

import jp.solveren.android.sdk.ui.ActionClickListener;

final class TermsOfServiceClickListener extends ActionClickListener {

    final AboutNiconicoView view;

    TermsOfServiceClickListener(AboutNiconicoView view, ActionClickListener.ActionCallback condition) {
        super(condition);
        this.view = view;
    }

    @Override
    protected final void onClickAllowed() {
        if (view.listener != null) {
            view.listener.onTermsOfServiceClick();
        }
    }
}
