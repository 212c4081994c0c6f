/*
 * Runs on a Timer thread when a session times out, holding the client's lock so the timeout is
 * handled in turn with other code synchronized on the same client.
 */
package jp.solveren.android.sdk.domain.comment;

import java.util.TimerTask;

/**
 * タイムアウト時に実行されるタスク。
 */
final class TimeoutTask extends TimerTask {

    final MessageServerClient outer;
    final CommentSessionController.SessionListener listener;

    TimeoutTask(MessageServerClient messageServerClient, CommentSessionController.SessionListener listener) {
        this.outer = messageServerClient;
        this.listener = listener;
    }

    @Override
    public void run() {
        synchronized (outer) {

            MessageServerClient.handleTimeout(outer, listener);
        }
    }
}
