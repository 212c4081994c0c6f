/*
 * Handles comment-scheduler events for a publisher. Readiness records the clock time, each comment
 * is reported as received or dropped, and a DISCONNECT command stops publishing.
 */
package jp.solveren.android.sdk.publish;

import jp.solveren.android.sdk.domain.comment.Comment;
import jp.solveren.android.sdk.domain.comment.ThreadResultCode;
import jp.solveren.android.sdk.domain.comment.ThreadState;
import jp.solveren.android.sdk.domain.comment.ConnectionCommand;

final class PublishEventListener implements SessionController.SessionListener {

  final LivePublisher listener;

  PublishEventListener(LivePublisher listener) {
    this.listener = listener;
  }

  @Override
  public final void onReady() {
    listener.lastTimestamp = listener.serverClock.getCurrentTime();
  }

  @Override
  public final void onConnectionError(boolean isRetrying) {
  }

  @Override
  public final void onComment(Comment comment) {
    // vpos is compared with lastTimestamp divided by 10. With 12340 the cut-off is 1234, so a vpos
    // of 1200 is dropped. Before onReady runs, -1 / 10 is 0.
    if (comment.getVpos() < listener.lastTimestamp / 10L) {
      listener.listener.onCommentDropped(comment);
    } else {
      listener.listener.onCommentReceived(comment);
    }
  }

  @Override
  public final void onCommand(ThreadState state) {
    if (state.getStatus() == ConnectionCommand.DISCONNECT) {
      listener.stop();
    }
  }

  @Override
  public final void onReconnected() {
  }

  @Override
  public final void onError(ThreadResultCode status) {
  }
}
