package jp.solveren.android.sdk.ui.account.profile;

import android.app.DatePickerDialog;
import android.widget.Button;

import java.util.Calendar;

import jp.solveren.android.sdk.ui.ActionClickListener;

/**
 * Opens a date picker on the chosen birthday, or on today when none is chosen yet;
 * BirthdaySetListener applies the pick.
 */
final class BirthdayTask extends ActionClickListener {
    final AccountProfileDialog owner;
    final Button birthdayButton;

    BirthdayTask(AccountProfileDialog owner, ActionClickListener.ActionCallback callback, Button button) {
        super(callback);
        this.owner = owner;
        birthdayButton = button;
    }

    @Override
    protected final void onClickAllowed() {
        // The picker opens on the saved birthday, or on today if none is set. Calendar.MONTH is
        // 0-based, as the picker expects.
        Calendar shown = owner.birthday != null ? owner.birthday : Calendar.getInstance();
        new DatePickerDialog(owner.getContext(), new BirthdaySetListener(this), shown.get(Calendar.YEAR),
                shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH)).show();
    }
}
