/*
 * Treats a video encoder stop as an internal video encoder error. A new thread runs ErrorNotifier,
 * so the pause and the listener calls happen away from the encoder's callback thread.
 */
package jp.solveren.android.sdk.publish;

import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.domain.encode.VideoEncoder;

final class VideoEncoderErrorListener implements VideoEncoder.VideoEncoderListener {

  final LivePublisher listener;

  VideoEncoderErrorListener(LivePublisher listener) {
    this.listener = listener;
  }

  @Override
  public final void onStopped() {
    new Thread(
        new ErrorNotifier(listener, ApiError.ErrorCode.INTERNAL_VIDEO_ENCODER_IMPROBABLE_ERROR))
        .start();
  }
}
