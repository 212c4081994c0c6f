/*
 * Opens the region picker on click as a cancelable single-choice list made with the shared list
 * builder, pre-checking the owner's current region. The chosen row is handled by
 * RegionClickListener, which needs the two buttons kept here to refresh them.
 */
package jp.solveren.android.sdk.ui.account.profile;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Button;

import java.util.List;

import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.ui.ActionClickListener;
import jp.solveren.android.sdk.ui.dialog.DialogFactory;

final class RegionTask extends ActionClickListener {
    final AccountProfileDialog owner;
    final List regions;
    final ApiEnvironment dialogParent;
    final Context context;
    final ArrayAdapter adapter;
    final Button firstButton;
    final Button secondButton;

    RegionTask(AccountProfileDialog owner, ActionClickListener.ActionCallback callback, List actionCallback, ApiEnvironment region, Context adapter, ArrayAdapter arrayAdapter, Button first, Button second) {
        super(callback);
        this.owner = owner;
        regions = actionCallback;
        dialogParent = region;
        context = adapter;
        this.adapter = arrayAdapter;
        firstButton = first;
        secondButton = second;
    }

    @Override
    protected final void onClickAllowed() {
        // If the region is null or absent from the list, indexOf returns -1 and the list opens
        // with no row checked.
        int position = regions.indexOf(owner.region);
        DialogFactory.createDialogFromBuilder(dialogParent, AccountProfileDialog.createListDialogBuilder(owner, context, position).setSingleChoiceItems(adapter, position, new RegionClickListener(this))).setCancelable().show();
    }
}
