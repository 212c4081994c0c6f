/*
 * Validates the title on each change and either clears the title error display or shows the
 * validator's ValidationException; only onTextChanged does any work.
 */
package jp.solveren.android.sdk.ui.livecreate;

import android.text.Editable;
import android.text.TextWatcher;

final class TitleTextWatcher implements TextWatcher {
    final LiveCreateView owner;

    TitleTextWatcher(LiveCreateView owner) {
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // The whole current text is checked, so pasting or deleting several characters is
        // validated the same way as typing one.
        try {
            LiveCreateInputValidator.validateTitleContent(s.toString());
            owner.hideTitleErrors();
        } catch (LiveCreateInputValidator.ValidationException e) {
            LiveCreateView.showTitleError(owner, e);
        }
    }
}
