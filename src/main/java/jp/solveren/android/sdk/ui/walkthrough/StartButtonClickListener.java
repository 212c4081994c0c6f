/*
 * Handles taps on the walkthrough start button by reporting completion to the listener held by the
 * walkthrough view.
 */
package jp.solveren.android.sdk.ui.walkthrough;

import android.view.View;
import android.widget.Button;

final class StartButtonClickListener implements View.OnClickListener {

    final WalkThroughView walkThroughView;

    final Button button;

    StartButtonClickListener(final WalkThroughView walkThroughView, final Button button) {
        this.walkThroughView = walkThroughView;
        this.button = button;
    }

    @Override
    public final void onClick(final View v) {
        if (walkThroughView.listener != null) {
            // Disabled before the callback so later taps cannot report again; with no listener
            // set, the tap is ignored and the button stays enabled.
            button.setEnabled(false);
            walkThroughView.listener.onFinish();
        }
    }
}
