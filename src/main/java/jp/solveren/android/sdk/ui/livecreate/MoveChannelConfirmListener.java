/*
 * Yes handler for the move-to-channel dialog; it holds the loaded programs and account info and
 * passes them to onProgramsLoaded, which in LiveCreateViewListener pushes a LiveChannelView.
 */
package jp.solveren.android.sdk.ui.livecreate;

import android.content.DialogInterface;

import java.util.List;

import jp.solveren.android.sdk.account.PremiumAccountInfo;
import jp.solveren.android.sdk.api.model.ProgramDetail;

final class MoveChannelConfirmListener implements DialogInterface.OnClickListener {
    final List<ProgramDetail> channels;
    final PremiumAccountInfo liveParam;
    final MoveChannelCallback parent;

    MoveChannelConfirmListener(MoveChannelCallback parent, List<ProgramDetail> list, PremiumAccountInfo premiumAccountInfo) {
        this.parent = parent;
        this.channels = list;
        this.liveParam = premiumAccountInfo;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Nothing happens when no listener is attached to the view.
        if (this.parent.owner.listener != null) {
            this.parent.owner.listener.onProgramsLoaded(this.channels, this.liveParam);
        }
    }
}
