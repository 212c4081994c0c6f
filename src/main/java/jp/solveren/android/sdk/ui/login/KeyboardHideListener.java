/*
 * Hides the soft keyboard for the touched view's window on every touch event.
 */
package jp.solveren.android.sdk.ui.login;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class KeyboardHideListener implements View.OnTouchListener {

    final LoginFormView owner;

    KeyboardHideListener(LoginFormView owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(final View v, MotionEvent event) {
        this.owner.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        // Returning false leaves the event unconsumed, so the view's normal touch handling still
        // runs.
        return false;
    }
}
