/*
 * Reports an AAC encoder stop as an internal audio encoder error. A new thread runs ErrorNotifier,
 * which pauses the publish and informs the listener.
 */
package jp.solveren.android.sdk.publish;

import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.domain.encode.AacEncoder;

final class AudioEncoderErrorListener implements AacEncoder.AacEncoderListener {

  final LivePublisher listener;

  AudioEncoderErrorListener(LivePublisher listener) {
    this.listener = listener;
  }

  @Override
  public final void onStopped() {
    new Thread(
        new ErrorNotifier(listener, ApiError.ErrorCode.INTERNAL_AUDIO_ENCODER_IMPROBABLE_ERROR))
        .start();
  }
}
