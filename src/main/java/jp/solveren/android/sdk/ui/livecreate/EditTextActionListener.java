/*
 * When the keyboard's Done action fires, this makes the edit text non-focusable. It returns false
 * so the action still gets default handling.
 */
package jp.solveren.android.sdk.ui.livecreate;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class EditTextActionListener implements TextView.OnEditorActionListener {
    final SdkLiveCreateEditText editText;

    EditTextActionListener(SdkLiveCreateEditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            editText.setFocusableAndInTouchMode(false);
        }
        return false;
    }
}
