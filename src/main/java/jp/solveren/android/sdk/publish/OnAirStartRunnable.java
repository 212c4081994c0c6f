/*
 * Marks the menu ON_AIR and reports onStartPublishing when a listener is set. It also registers
 * the activity lifecycle callbacks with the application. The lifecycleRegistered flag keeps
 * repeated retry-start events from registering them twice.
 */
package jp.solveren.android.sdk.publish;

import jp.solveren.android.sdk.ui.livemenu.LiveMenu;

final class OnAirStartRunnable implements Runnable {
    final PublishEventForwarder owner;

    OnAirStartRunnable(PublishEventForwarder owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // 放送中
        owner.owner.updateMenuEntry(LiveMenu.OnAirState.ON_AIR);

        // 放送開始
        if (owner.owner.listener != null) {
            owner.owner.listener.onStartPublishing();
        }

        // ライフサイクルコールバックを登録する
        if (!owner.owner.lifecycleRegistered) {
            owner.owner.activity.getApplication()
                    .registerActivityLifecycleCallbacks(owner.owner.lifecycleCallbacks);
            owner.owner.lifecycleRegistered = true;
        }
    }
}
