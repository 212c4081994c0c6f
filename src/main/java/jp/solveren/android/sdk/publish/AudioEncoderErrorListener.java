package jp.solveren.android.sdk.publish;

import jp.solveren.android.sdk.api.client.ApiError;
import jp.solveren.android.sdk.domain.encode.AacEncoder;

final class AudioEncoderErrorListener implements AacEncoder.ErrorListener {

  final LivePublisher listener;

  AudioEncoderErrorListener(LivePublisher listener) {
    this.listener = listener;
  }

  @Override
  public final void onError() {
    // The error runs on a new thread so the pause and release do not run on the encoder's own
    // thread.
    new Thread(
        new ErrorNotifier(listener, ApiError.ErrorType.INTERNAL_AUDIO_ENCODER_IMPROBABLE_ERROR))
        .start();
  }
}
