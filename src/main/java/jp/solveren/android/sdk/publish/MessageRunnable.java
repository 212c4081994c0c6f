/*
 * Passes a comment-render stop message to the PublishController's listener as
 * onStoppedCommentRenderWithError, and does nothing when no listener is set.
 */
package jp.solveren.android.sdk.publish;

final class MessageRunnable implements Runnable {
    final PublishEventForwarder owner;
    final String message;

    MessageRunnable(PublishEventForwarder owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run() {
        if (owner.owner.listener != null) {
            owner.owner.listener.onStoppedCommentRenderWithError(message);
        }
    }
}
