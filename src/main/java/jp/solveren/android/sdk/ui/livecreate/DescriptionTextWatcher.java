/*
 * Validates the description field on every text change, clearing its error display when the
 * validator accepts the text and showing the thrown ValidationException otherwise; the before and
 * after callbacks do nothing.
 */
package jp.solveren.android.sdk.ui.livecreate;

import android.text.Editable;
import android.text.TextWatcher;

final class DescriptionTextWatcher implements TextWatcher {
    final LiveCreateView owner;

    DescriptionTextWatcher(LiveCreateView owner) {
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
        // The full current text is validated, not just the changed range.
        try {
            LiveCreateInputValidator.validateDescriptionContent(s.toString());
            owner.hideDescriptionErrors();
        } catch (LiveCreateInputValidator.ValidationException e) {
            LiveCreateView.showDescriptionError(owner, e);
        }
    }
}
