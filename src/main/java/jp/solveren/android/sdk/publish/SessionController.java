/*
 * Contract for a session controlled by start, pause and stop. Listeners added through addListener
 * hear about readiness, comments, thread commands, errors, connection loss and reconnection.
 */
package jp.solveren.android.sdk.publish;

import jp.solveren.android.sdk.domain.comment.Comment;
import jp.solveren.android.sdk.domain.comment.ThreadResultCode;
import jp.solveren.android.sdk.domain.comment.ThreadState;

public interface SessionController {
    void start();

    void addListener(SessionListener sessionListener);

    void pause();

    void stop();

    public interface SessionListener {

        void onReady();

        void onComment(Comment comment);

        void onCommand(ThreadState threadState);

        void onError(ThreadResultCode threadResultCode);

        void onConnectionError(boolean b);

        void onReconnected();

    }
}
