/*
 * Selects one sex when its toggle is clicked: the value is stored on the owner, the pressed button
 * turns black with its sex-specific background, and the other button is reset to gray with the off
 * background, so only one toggle looks selected.
 */
package jp.solveren.android.sdk.ui.account.profile;

import android.widget.Button;

import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.api.account.signup.profile.UserProfile;
import jp.solveren.android.sdk.ui.ActionClickListener;

final class SexToggleTask extends ActionClickListener {
    final AccountProfileDialog owner;
    final UserProfile.Sex sex;
    final Button sexButton;
    final Button otherButton;

    SexToggleTask(AccountProfileDialog owner, ActionClickListener.ActionCallback callback, UserProfile.Sex sex, Button sexButton, Button otherButton) {
        super(callback);
        this.owner = owner;
        this.sex = sex;
        this.sexButton = sexButton;
        this.otherButton = otherButton;
    }

    @Override
    protected final void onClickAllowed() {
        owner.sex = sex;
        sexButton.setTextColor(owner.getResources().getColor(R.color.niconico_sdk_prefix_black));
        // Values other than MALE and FEMALE fall to the off background; sex must be non-null,
        // since switching on a null enum throws NullPointerException.
        switch (sex) {
            case MALE:
                sexButton.setBackground(owner.getResources().getDrawable(R.drawable.niconico_sdk_prefix_accountcreateview_sex_toggle_male));
                break;
            case FEMALE:
                sexButton.setBackground(owner.getResources().getDrawable(R.drawable.niconico_sdk_prefix_accountcreateview_sex_toggle_female));
                break;
            default:
                sexButton.setBackground(owner.getResources().getDrawable(R.drawable.niconico_sdk_prefix_accountcreateview_sex_toggle_off));
                break;
        }
        // The other button is reset on every click, even when this toggle was already selected.
        otherButton.setTextColor(owner.getResources().getColor(R.color.niconico_sdk_prefix_gray));
        otherButton.setBackground(owner.getResources().getDrawable(R.drawable.niconico_sdk_prefix_accountcreateview_sex_toggle_off));
    }
}
