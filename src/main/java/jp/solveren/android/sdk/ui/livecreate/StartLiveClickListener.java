/*
 * When onClickAllowed is called, this shows a confirmation dialog with its message and title from
 * resources. Yes hands off to PublishConfirmClickListener, which reads owner and channelSelector
 * from this object. No has no listener, so declining triggers nothing here.
 */
package jp.solveren.android.sdk.ui.livecreate;

import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.ui.ActionClickListener;
import jp.solveren.android.sdk.ui.dialog.DialogFactory;

final class StartLiveClickListener extends ActionClickListener {
    final LiveChannelView owner;
    /**
     * Kept so the confirm step reads the item that is selected at the moment Yes is pressed.
     */
    final SdkLiveChannelSelectorView channelSelector;

    StartLiveClickListener(LiveChannelView owner, ActionCallback callback, SdkLiveChannelSelectorView channelSelector) {
        super(callback);
        this.owner = owner;
        this.channelSelector = channelSelector;
    }

    @Override
    protected void onClickAllowed() {
        DialogFactory.createDialogWithButton(owner.getContext(), owner.session,
                R.string.niconico_sdk_prefix_livechannelview_publish_confirm,
                R.string.niconico_sdk_prefix_yes,
                new PublishConfirmClickListener(this))
                .setNegativeButton(R.string.niconico_sdk_prefix_no, null)
                .setTitleResource(R.string.niconico_sdk_prefix_livechannelview_publish_confirm_title)
                .show();
    }
}
