/*
 * Manages one message-server connection over an OutputSink, sending NUL-terminated UTF-8 text.
 * setListener opens the sink once and marks the client connected, while connect closes it and
 * cancels any timer. After a sink ends, scheduleNextPing arms a timer that, if still connected,
 * reopens the sink as a retry. resFrom carries the next comment number to request and is updated
 * by the listener.
 */
package jp.solveren.android.sdk.domain.comment;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Timer;

import jp.solveren.android.sdk.api.error2.OutputSink;
import jp.solveren.android.sdk.api.model.ThreadInfo;
import jp.solveren.android.sdk.infrastructure.Logger;

/**
 * コメントセッションコントローラー実装。
 *
 * @see CommentSessionController
 */
public class MessageServerClient implements CommentSessionController {

    private static final Charset CHARSET = Charset.forName("UTF-8");

    private static final String TAG = MessageServerClient.class.getSimpleName();

    final ThreadInfo threadInfo;

    /**
     * Starts at -50 and is sent as res_from; after each chat it becomes that chat's number plus
     * one, e.g. 121 after number 120.
     */
    int resFrom = -50;

    /**
     * Set by setListener, cleared by connect, and checked before arming a timer or retrying.
     */
    private boolean connected;

    private Timer timer;

    private final OutputSink messageStream;

    /**
     * コンストラクタ。
     *
     * @param connector
     *         メッセージサーバーとの通信ストリーム
     * @param thread
     *         接続スレッド情報
     */
    public MessageServerClient(OutputSink connector, ThreadInfo thread) {
        messageStream = connector;
        threadInfo = thread;
    }

    void sendMessage(String message) throws IOException {
        messageStream.writeText(message, CHARSET, "\0");
    }

    final void requestSend(SessionListener listener, boolean disconnected) {
        messageStream.openSink(CHARSET, "\0", new MessageServerListener(this, disconnected, listener));
    }

    final synchronized void scheduleNextPing(SessionListener listener) {
        long timeout = listener.getTimeoutMillis();
        // A negative timeout from the listener disables the timer, and nothing is armed while
        // disconnected.
        if (connected && (timeout >= 0)) {
            timer = new Timer();
            timer.schedule(new TimeoutTask(this, listener), timeout);
        }
    }

    /**
     * Runs on the timer thread holding the client's lock: reconnects as a retry, unless the
     * stream was closed meanwhile.
     */
    static void handleTimeout(MessageServerClient client, SessionListener listener) {
        if (client.connected) {
            client.timer.cancel();
            client.timer = null;
            client.requestSend(listener, true);
        }
    }

    @Override
    public final synchronized void connect() {
        // Clears the flag first so a pending timeout will not reopen the sink, then cancels the
        // timer and closes the stream.
        connected = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        messageStream.close();
    }

    @Override
    public final synchronized void setListener(SessionListener listener) {
        if (!connected) {
            requestSend(listener, false);
            connected = true;
        }
    }

    @Override
    public final void disconnect() {
        try {
            // Only sends a ping message; a send failure is logged and not rethrown.
            sendMessage("<ping>PING</ping>");
        } catch (IOException e) {
            Logger.postReleaseWarn("Failed to send ping to message server", e);
        }
    }

    /**
     * Maps element tag names to message kinds; OTHER is the fallback for any unmatched tag.
     */
    enum MessageType {

        THREAD("thread"),
        VIEW_COUNTER("view_counter"),
        CHAT("chat"),
        PING("ping"),
        OTHER("");

        final String value;

        MessageType(String rawValue) {
            this.value = rawValue;
        }
    }
}
