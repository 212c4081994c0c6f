/*
 * Intercepts popup touches that land above the content, where y is negative, and closes the menu
 * when such a touch is released.
 */
package jp.solveren.android.sdk.ui.livemenu;

import android.view.MotionEvent;
import android.view.View;

final class OutsideTouchListener implements View.OnTouchListener {

    final LiveMenuPopup popup;

    OutsideTouchListener(LiveMenuPopup popup) {
        this.popup = popup;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent evt) {
        if (evt.getY() < 0) {
            if (evt.getAction() == MotionEvent.ACTION_UP) {
                popup.content.closeMenu();
            }
            // Down and move events above the content are consumed too, without closing the menu.
            return true;
        }
        return false;
    }

}
