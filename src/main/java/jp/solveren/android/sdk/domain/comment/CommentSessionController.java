/*
 * Declares a comment session that connects and disconnects, plus the listener for its connection,
 * results, comments, status and timeout.
 */
package jp.solveren.android.sdk.domain.comment;

public interface CommentSessionController {

    void disconnect();

    void setListener(SessionListener listener);

    void connect();

    interface SessionListener {

        void onConnected();

        void onResult(final ThreadResultCode resultCode);

        void onComment(final Comment comm);

        void onDisconnected();

        void onStatus(final ThreadState ticket);

        long getTimeoutMillis();
    }
}
