/*
 * Handler task from AuthTokenTask that calls onSucceeded on the handler's thread, reading the
 * listener when it runs.
 */
package jp.solveren.android.sdk.ui.login2;

final class SuccessNotifier implements Runnable {

    final AuthTokenTask task;

    SuccessNotifier(AuthTokenTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.listener.onSucceeded();
    }

}
