/*
 * Applies a tap in the prefecture list to the owner's state and button, then closes the list.
 */
package jp.solveren.android.sdk.ui.account.profile;

import android.content.DialogInterface;

import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.api.account.signup.profile.UserProfile;

final class PrefectureClickListener implements DialogInterface.OnClickListener {
    final PrefectureTask task;

    PrefectureClickListener(PrefectureTask inner) {
        task = inner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int position) {
        // The position indexes both Prefecture.values() and the prefecture string array, so the
        // two must list prefectures in the same order.
        task.owner.prefecture = UserProfile.Prefecture.values()[position];
        task.prefectureButton.setText(task.owner.getResources().getStringArray(R.array.niconico_sdk_prefix_prefectures)[position]);
        task.prefectureButton.setTextColor(task.owner.getResources().getColor(R.color.niconico_sdk_prefix_black));
        dialogInterface.dismiss();
    }
}
