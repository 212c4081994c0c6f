/*
 * Relays the comment view's finish callback to the publish listener as onRenderStopped, with a
 * localized message read from the activity's resources.
 */
package jp.solveren.android.sdk.publish;

import android.app.Activity;

import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.domain.comment.CommentView;

final class RenderStopListener implements CommentView.ViewCallback {

  final LivePublisher listener;

  final Activity activity;

  final LivePublisher.PublishListener callback;

  RenderStopListener(LivePublisher listener, LivePublisher.PublishListener callback, Activity activity) {
    this.listener = listener;
    this.callback = callback;
    this.activity = activity;
  }

  @Override
  public final void onFinished() {
    // The message is looked up at the moment rendering stops, not when the listener is created.
    callback.onRenderStopped(
        activity.getString(R.string.niconico_sdk_prefix_publish_event_comment_render_stopped));
  }
}
