package jp.solveren.android.sdk.publish;

import jp.solveren.android.sdk.domain.comment.Comment;
import jp.solveren.android.sdk.domain.comment.ThreadResultCode;
import jp.solveren.android.sdk.domain.comment.ThreadState;

/**
 * Manages a comment session connection; listener callbacks report connection and thread events.
 */
public interface SessionController {
    void connect();

    void setSessionListener(SessionListener sessionListener);

    void disconnect();

    void release();

    public interface SessionListener {

        void onConnected();

        void onCommentReceived(Comment comment);

        void onThreadStateChanged(ThreadState threadState);

        void onThreadResult(ThreadResultCode threadResultCode);

        /**
         * Flag carries the new connection state.
         */
        void onConnectionStateChanged(boolean b);

        void onDisconnected();

    }
}
