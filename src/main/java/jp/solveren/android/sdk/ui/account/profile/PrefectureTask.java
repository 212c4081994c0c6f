/*
 * Opens the prefecture picker when its button is clicked, but only while the owner's region is
 * Japan; otherwise clicks do nothing. The picker is a cancelable single-choice list made with the
 * shared list builder, showing the adapter's rows, and a PrefectureClickListener writes the choice
 * back.
 */
package jp.solveren.android.sdk.ui.account.profile;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Button;

import java.util.List;

import jp.solveren.android.sdk.api.account.signup.profile.UserProfile;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.ui.ActionClickListener;
import jp.solveren.android.sdk.ui.dialog.DialogFactory;

final class PrefectureTask extends ActionClickListener {
    final AccountProfileDialog owner;
    final List prefectures;
    final ApiEnvironment dialogParent;
    final Context context;
    final ArrayAdapter adapter;
    final Button prefectureButton;

    PrefectureTask(AccountProfileDialog owner, ActionClickListener.ActionCallback callback, List actionCallback, ApiEnvironment region, Context adapter, ArrayAdapter arrayAdapter, Button p) {
        super(callback);
        this.owner = owner;
        prefectures = actionCallback;
        dialogParent = region;
        context = adapter;
        this.adapter = arrayAdapter;
        prefectureButton = p;
    }

    @Override
    protected final void onClickAllowed() {
        if (owner.region == UserProfile.Region.JAPAN) {
            // With no prefecture chosen yet, Tokyo is pre-checked; if the value is not in the
            // list, indexOf gives -1 and no row is checked.
            int position = prefectures.indexOf(owner.prefecture != null ? owner.prefecture : UserProfile.Prefecture.TOKYO);
            DialogFactory.createDialogFromBuilder(dialogParent, AccountProfileDialog.createListDialogBuilder(owner, context, position).setSingleChoiceItems(adapter, position, new PrefectureClickListener(this))).setCancelable().show();
        }
    }
}
