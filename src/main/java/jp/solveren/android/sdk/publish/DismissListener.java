/*
 * On popup dismissal, clears the controller's popup reference first. It then queues a
 * DelayedInvoker on the controller's handler instead of running it inside this callback.
 */
package jp.solveren.android.sdk.publish;

import android.widget.PopupWindow;

final class DismissListener implements PopupWindow.OnDismissListener {
    final PublishController owner;

    DismissListener(final PublishController owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss() {
        this.owner.popup = null;
        this.owner.handler.post(new DelayedInvoker(this));
    }
}
