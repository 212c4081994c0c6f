package jp.solveren.android.sdk.publish;

final class StopRunnable implements Runnable {

  final LivePublisher listener;

  final LivePublisher.StopListener callback;

  StopRunnable(LivePublisher listener, LivePublisher.StopListener callback) {
    this.listener = listener;
    this.callback = callback;
  }

  @Override
  public final void run() {
    // Holds the publisher's lock so this does not overlap state changes; the callback fires even
    // when nothing was stopped.
    synchronized (listener) {
      if (listener.isActive()) {
        listener.videoCapture.stop();
        listener.videoPublisher.close();
      }

      if (callback != null) {
        callback.onStopped();
      }
    }
  }

}
