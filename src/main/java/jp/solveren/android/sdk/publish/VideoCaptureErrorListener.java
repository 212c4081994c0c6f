/*
 * Turns a screen-capture stop into an internal video-capture initialization error. The error is
 * reported on a new thread through ErrorNotifier, which pauses the publish.
 */
package jp.solveren.android.sdk.publish;

import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.domain.capture.ScreenCapture;

final class VideoCaptureErrorListener implements ScreenCapture.Callback {

  final LivePublisher listener;

  VideoCaptureErrorListener(LivePublisher listener) {
    this.listener = listener;
  }

  @Override
  public final void onStopped() {
    new Thread(
        new ErrorNotifier(listener, ApiError.ErrorCode.INTERNAL_VIDEO_CAPTURE_INITIALIZATION_FAILURE))
        .start();
  }
}
