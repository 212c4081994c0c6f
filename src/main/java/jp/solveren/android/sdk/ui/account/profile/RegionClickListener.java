/*
 * Applies a tap in the region list: stores the chosen region and refreshes both region buttons
 * through the owner.
 */
package jp.solveren.android.sdk.ui.account.profile;

import android.content.DialogInterface;

import jp.solveren.android.sdk.api.account.signup.profile.UserProfile;

final class RegionClickListener implements DialogInterface.OnClickListener {
    final RegionTask task;

    RegionClickListener(RegionTask inner) {
        task = inner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int position) {
        // Position indexes Region.values(), so the adapter rows must follow that enum order.
        task.owner.region = UserProfile.Region.values()[position];
        AccountProfileDialog.updateRegionButtons(task.owner, task.owner.region, task.firstButton, task.secondButton);
        dialogInterface.dismiss();
    }
}
