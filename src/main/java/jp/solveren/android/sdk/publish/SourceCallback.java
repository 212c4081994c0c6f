/*
 * Relays comment-session events from the MessageServerClient to every listener of the owning
 * DefaultScheduler. Each loop holds the listeners lock, so addListener cannot change the list
 * during iteration. Connect and disconnect both clear the failure count, and deleted comments are
 * dropped. getTimeoutMillis counts one failure and returns the next retry delay.
 */
package jp.solveren.android.sdk.publish;

import jp.solveren.android.sdk.domain.comment.Comment;
import jp.solveren.android.sdk.domain.comment.CommentSessionController;
import jp.solveren.android.sdk.domain.comment.ThreadResultCode;
import jp.solveren.android.sdk.domain.comment.ThreadState;

final class SourceCallback implements CommentSessionController.SessionListener {
    final DefaultScheduler owner;

    SourceCallback(DefaultScheduler owner) {
        this.owner = owner;
    }

    @Override
    public final void onConnected() {
        owner.backoffPolicy.stop();
        // Listeners run while the lock is held. A listener that calls addListener from its
        // callback changes the list being iterated, which raises ConcurrentModificationException.
        synchronized (owner.listeners) {
            for (SessionController.SessionListener listener: owner.listeners) {
                listener.onReady();
            }
        }
    }

    @Override
    public final void onStatus(ThreadState state) {
        synchronized (owner.listeners) {
            for (SessionController.SessionListener listener: owner.listeners) {
                listener.onCommand(state);
            }
        }
    }

    @Override
    public final void onResult(ThreadResultCode errorCode) {
        synchronized (owner.listeners) {
            for (SessionController.SessionListener listener: owner.listeners) {
                listener.onError(errorCode);
            }
        }
    }

    @Override
    public final void onComment(Comment comment) {
        if (comment.isDeleted()) {
            return;
        }
        synchronized (owner.listeners) {
            for (SessionController.SessionListener listener: owner.listeners) {
                listener.onComment(comment);
            }
        }
    }

    @Override
    public final void onDisconnected() {
        owner.backoffPolicy.stop();
        synchronized (owner.listeners) {
            for (SessionController.SessionListener listener: owner.listeners) {
                listener.onReconnected();
            }
        }
    }

    @Override
    public final long getTimeoutMillis() {
        // This failure is counted first, so on the first call listeners get true and the result is
        // 5000 ms. The second call gives 20000 ms, and the third gives false and -1.
        owner.backoffPolicy.start();
        synchronized (owner.listeners) {
            for (SessionController.SessionListener listener: owner.listeners) {
                listener.onConnectionError(owner.backoffPolicy.isPlaying());
            }
        }
        return owner.backoffPolicy.isPlaying() ? owner.backoffPolicy.getPosition() : -1L;
    }
}
