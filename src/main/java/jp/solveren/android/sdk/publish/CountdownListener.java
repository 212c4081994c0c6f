/*
 * Forwards each countdown tick to the publish listener. Once no time remains, it asks the
 * publisher to restart through restartPublish.
 */
package jp.solveren.android.sdk.publish;

final class CountdownListener implements ProgressController.ProgressListener {

  final LivePublisher listener;

  CountdownListener(LivePublisher listener) {
    this.listener = listener;
  }

  @Override
  public final void onProgress(long elapsed, long residue) {
    listener.listener.onProgress(elapsed, residue);

    if (residue <= 0) {
      listener.restartPublish();
    }
  }
}
