/*
 * Closes the camera away from the caller's thread. Under the publisher's lock it stops video
 * capture and closes the camera only while publishing is active, then always calls back when a
 * callback was given.
 */
package jp.solveren.android.sdk.publish;

final class StopRunnable implements Runnable {

  final LivePublisher controller;

  final LivePublisher.StopListener callback;

  StopRunnable(LivePublisher controller, LivePublisher.StopListener callback) {
    this.controller = controller;
    this.callback = callback;
  }

  @Override
  public final void run() {
    synchronized (controller) {
      if (controller.isActive()) {
        controller.videoCapture.stop();
        controller.videoPublisher.close();
      }

      if (callback != null) {
        callback.onStopped();
      }
    }
  }

}
