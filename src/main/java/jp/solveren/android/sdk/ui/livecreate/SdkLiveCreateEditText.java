/*
 * Text field for the live-create screen that installs its own focus, touch and editor-action
 * listeners, each given this field. It can turn off focusability when Back is released, and
 * setFocusableAndInTouchMode switches both focus flags together.
 */
package jp.solveren.android.sdk.ui.livecreate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class SdkLiveCreateEditText extends EditText {
    public SdkLiveCreateEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOnFocusChangeListener(new EditTextFocusListener(this));
        setOnTouchListener(new EditTextTouchListener(this));
        setOnEditorActionListener(new EditTextActionListener(this));
    }

    public void setFocusableAndInTouchMode(boolean enable) {
        setFocusable(enable);
        setFocusableInTouchMode(enable);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        boolean result;
        // Releasing Back while the keyboard is open drops focus so the field stops taking input.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            setFocusableAndInTouchMode(false);
            // Returning false leaves the Back event unconsumed, so the keyboard still receives it.
            result = false;
        } else {
            // Any other key is dispatched as a normal key event, and whether it was handled is
            // returned.
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }
}
