/*
 * Adds a dropped comment to the controller, then reports it through
 * onCommentReceivedWhileDisconnected when a listener is set. It is posted by
 * PublishEventForwarder.onCommentDropped.
 */
package jp.solveren.android.sdk.publish;

import jp.solveren.android.sdk.domain.comment.Comment;

final class StatusNotifyRunnable implements Runnable {
    final PublishEventForwarder owner;
    final Comment info;

    StatusNotifyRunnable(PublishEventForwarder owner, Comment info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public final void run() {
        owner.owner.addComment(info);

        if (owner.owner.listener != null) {
            owner.owner.listener.onCommentReceivedWhileDisconnected(info);
        }
    }
}
