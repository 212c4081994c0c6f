/*
 * Runnable that, when run, calls releaseCapture on the owner held by its DismissListener.
 */
package jp.solveren.android.sdk.publish;

final class DelayedInvoker implements Runnable {
    final DismissListener owner;

    DelayedInvoker(DismissListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.owner.releaseCapture();
    }
}
