/*
 * Drives one comment-server session and passes its events on to registered listeners. The
 * constructor builds a SocketClient from the thread's message-server host and port and wraps it in
 * a MessageServerClient. start hands that client a SourceCallback, which relays each event to the
 * listeners list and asks the BackoffPolicy for retry delays. The started flag makes a repeated
 * start, or a stop or pause before start, do nothing.
 */
package jp.solveren.android.sdk.publish;

import java.util.ArrayList;
import java.util.List;

import jp.solveren.android.sdk.api.error2.SocketClient;
import jp.solveren.android.sdk.api.model.ThreadInfo;
import jp.solveren.android.sdk.domain.comment.CommentSessionController;
import jp.solveren.android.sdk.domain.comment.MessageServerClient;
import jp.solveren.android.sdk.domain.comment.PlaybackClock;

/**
 * コメントサーバーへの接続を管理するクラス。
 */
public final class DefaultScheduler implements SessionController {
    /**
     * Package-visible so that SourceCallback can clear it on connect or disconnect and count a
     * failure each time it is asked for a timeout.
     */
    final PlaybackClock backoffPolicy;
    private final CommentSessionController source;
    private final CommentSessionController.SessionListener sourceCallback = new SourceCallback(this);
    final List<SessionListener> listeners = new ArrayList<SessionListener>();
    private boolean started;

    /**
     * コンストラクタ。
     *
     * @param threadInfo コメントサーバーへの接続に使用するスレッド情報
     */
    public DefaultScheduler(ThreadInfo threadInfo) {
        final SocketClient socketClient = new SocketClient(
                threadInfo.getMessageServer().getHost(),threadInfo.getMessageServer().getPort());
        source = new MessageServerClient(socketClient, threadInfo);
        backoffPolicy = new BackoffPolicy();
    }

    @Override
    public final void start() {
        if (started) {
            return;
        }
        // Clearing the failure count here means a new start begins again at the shortest retry
        // delay.
        backoffPolicy.reset();
        source.setListener(sourceCallback);
        started = true;
    }

    @Override
    public final void addListener(SessionListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    @Override
    public final void stop() {
        if (!started) {
            return;
        }
        source.connect();
        started = false;
    }

    @Override
    public final void pause() {
        if (!started) {
            return;
        }
        source.disconnect();
    }
}
