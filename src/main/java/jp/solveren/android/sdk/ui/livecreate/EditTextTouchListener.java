/*
 * Restores focusability on any touch so the edit text can be focused again after being switched
 * off.
 */
package jp.solveren.android.sdk.ui.livecreate;

import android.view.MotionEvent;
import android.view.View;

final class EditTextTouchListener implements View.OnTouchListener {
    final SdkLiveCreateEditText editText;

    EditTextTouchListener(SdkLiveCreateEditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (!editText.isFocusable() || !editText.isFocusableInTouchMode()) {
            editText.setFocusableAndInTouchMode(true);
        }

        if (editText.isVerticalScrollBarEnabled() && editText.isFocused() && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // On touch down in a focused field that scrolls vertically, this stops the parent from
            // intercepting, so the drag scrolls the text.
            view.getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Delegates to the view's own touch handling and returns its result, so normal focus and
        // cursor behavior continue.
        return view.onTouchEvent(motionEvent);
    }
}
