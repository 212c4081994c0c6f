/*
 * Validates the profile form on submit and, if it is complete, passes it with key to the owner's
 * profile listener. Checks run in the order sex, birthday, then prefecture, and only the first
 * missing field is reported in an error dialog; with no listener set, the click is ignored.
 */
package jp.solveren.android.sdk.ui.account.profile;

import android.content.Context;

import jp.solveren.android.sdk.api.account.signup.profile.UserProfile;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.api.error2.ApiError.ErrorCode;
import jp.solveren.android.sdk.ui.ActionClickListener;
import jp.solveren.android.sdk.ui.dialog.ErrorDialogs;

final class ProfileSubmitTask extends ActionClickListener {
    final AccountProfileDialog owner;
    final Context context;
    final ApiEnvironment dialogParent;
    final String key;

    ProfileSubmitTask(AccountProfileDialog owner, ActionClickListener.ActionCallback callback, Context region, ApiEnvironment adapter, String key) {
        super(callback);
        this.owner = owner;
        this.context = region;
        dialogParent = adapter;
        this.key = key;
    }

    @Override
    protected final void onClickAllowed() {
        if (owner.profileListener != null) {
            ErrorCode error = null;
            if (owner.sex == null) {
                error = ErrorCode.ACCOUNT_PROFILE_EMPTY_SEX;
            } else if (owner.birthday == null) {
                error = ErrorCode.ACCOUNT_PROFILE_EMPTY_BIRTHDAY;
            } else if (owner.region == UserProfile.Region.JAPAN && owner.prefecture == null) {
                error = ErrorCode.ACCOUNT_PROFILE_EMPTY_PREFECTURE;
            }
            if (error != null) {
                ErrorDialogs.createErrorDialogWithListener(context, dialogParent, error, null).show();
            } else {
                // The second birthday value is raised by one before the profile is built, so a
                // stored 0 is sent as 1.
                owner.profileListener.onAccountSelected(key, new UserProfile(owner.sex, owner.birthday.get(1), owner.birthday.get(2) + 1, owner.birthday.get(5), owner.region, owner.prefecture));
            }
        }
    }
}
