/*
 * Calls the MessageSendTask listener's onSuccess on the handler thread it was posted to.
 */
package jp.solveren.android.sdk.publish;

final class SendSuccessRunnable implements Runnable {
    final MessageSendTask task;

    SendSuccessRunnable(MessageSendTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.listener.onSuccess();
    }
}
