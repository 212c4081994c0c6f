/*
 * Turns a NicoNico2 message result for a broadcaster comment into one call on the caller's
 * PostBroadcasterCommentTextCompletionHandler.
 */
package jp.solveren.android.sdk;

import jp.solveren.android.sdk.publish.NicoNico2;

final class PostCommentCompletionRelay implements NicoNico2.MessageListener {

    final NicoNicoPublisherImpl publisher;
    final NicoNicoPublisher.PostBroadcasterCommentTextCompletionHandler completionHandler;

    PostCommentCompletionRelay(NicoNicoPublisherImpl p, NicoNicoPublisher.PostBroadcasterCommentTextCompletionHandler handler) {
        this.publisher = p;
        this.completionHandler = handler;
    }

    /**
     * A null error argument signals success.
     */
    @Override
    public final void onSuccess() {
        completionHandler.onComplete(null);
    }

    @Override
    public final void onFailure(String errorDetails) {
        completionHandler.onComplete(new NicoNicoErrorImpl(NicoNicoError.Code.PUBLISHER_BROADCASTER_COMMENT_FAILED
            , errorDetails));
    }
}
