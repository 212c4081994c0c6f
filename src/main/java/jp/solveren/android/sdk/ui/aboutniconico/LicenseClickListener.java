/*
 * Forwards an allowed click to the view's current listener as onLicenseClick, and does nothing
 * while no listener is set.
 */
package jp.solveren.android.sdk.ui.aboutniconico;

import jp.solveren.android.sdk.ui.ActionClickListener;

final class LicenseClickListener extends ActionClickListener {

    final AboutNiconicoView view;

    LicenseClickListener(AboutNiconicoView view, ActionClickListener.ActionCallback condition) {
        super(condition);
        this.view = view;
    }

    @Override
    protected final void onClickAllowed() {
        if (view.listener != null) {
            view.listener.onLicenseClick();
        }
    }
}
