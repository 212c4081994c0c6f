/*
 * Hands the collected program details to the owning task's listener on the Handler's thread. The
 * listener is read when this runs, not when it was posted.
 */
package jp.solveren.android.sdk.ui.livecreate;

import java.util.List;

final class ChannelListSuccessNotifier implements Runnable {
    final List channels;
    final ChannelListLoadTask owner;

    ChannelListSuccessNotifier(ChannelListLoadTask task, List channelList) {
        owner = task;
        channels = channelList;
    }

    @Override
    public final void run() {
        owner.listener.onChannelsLoaded(channels);
    }
}
