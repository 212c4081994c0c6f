/*
 * Carries a raw List and, when run, passes it to onCommunitiesLoaded on the owning
 * CreateStatusLoadTask's listener.
 */
package jp.solveren.android.sdk.ui.livecreate;

import java.util.List;

final class ListUpdateRunnable implements Runnable {
    final CreateStatusLoadTask owner;
    final List items;

    ListUpdateRunnable(CreateStatusLoadTask owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final void run() {
        this.owner.listener.onCommunitiesLoaded(this.items);
    }
}
