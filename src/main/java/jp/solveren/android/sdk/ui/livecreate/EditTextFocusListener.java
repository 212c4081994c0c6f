/*
 * When the edit text loses focus, this makes it non-focusable again and hides the soft keyboard
 * for its window. Gaining focus changes nothing.
 */
package jp.solveren.android.sdk.ui.livecreate;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class EditTextFocusListener implements View.OnFocusChangeListener {
    final SdkLiveCreateEditText editText;

    EditTextFocusListener(SdkLiveCreateEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            editText.setFocusableAndInTouchMode(false);
            InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS hides the keyboard unless it was forced open.
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
