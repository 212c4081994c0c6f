/*
 * Receives the date from the picker that BirthdayTask opens. It stores that date as the owning
 * dialog's birthday and relabels the task's button with it, formatted by a string resource
 * pattern.
 */
package jp.solveren.android.sdk.ui.account.profile;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import jp.solveren.android.sdk.R;

/**
 * Stores the picked date as the birthday and shows it on the birthday button.
 */
final class BirthdaySetListener implements DatePickerDialog.OnDateSetListener {
    final BirthdayTask task;

    BirthdaySetListener(BirthdayTask inner) {
        task = inner;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        AccountProfileDialog owner = task.owner;
        owner.birthday = Calendar.getInstance();
        // clear() drops the current time of day from getInstance, so the birthday holds only the
        // picked date at midnight.
        owner.birthday.clear();
        // DatePicker's month is zero-based like Calendar.MONTH, so it passes through unchanged.
        owner.birthday.set(year, month, dayOfMonth);
        task.birthdayButton.setText(new SimpleDateFormat(owner.getResources().getString(
                R.string.niconico_sdk_prefix_accountcreateprofileview_date_format)).format(owner.birthday.getTime()));
        task.birthdayButton.setTextColor(owner.getResources().getColor(R.color.niconico_sdk_prefix_black));
    }
}
