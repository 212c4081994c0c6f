/*
 * Handles each program-counts update from the heartbeat timer. It forwards the counts as they are,
 * even when null, then syncs the server clock, seeks the comment renderer to that time and starts
 * the comment scheduler. Failures to fetch counts are only logged.
 */
package jp.solveren.android.sdk.publish;

import java.util.GregorianCalendar;

import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.api.util.Strings;
import jp.solveren.android.sdk.api.model.TimedProgramCounts;
import jp.solveren.android.sdk.infrastructure.Logger;

final class ProgramSyncListener implements PlayerController.PlayerListener {

  final LivePublisher listener;

  ProgramSyncListener(LivePublisher listener) {
    this.listener = listener;
  }

  @Override
  public final void onProgramCounts(TimedProgramCounts timedCounts) {
    listener.listener.onProgramReceived(timedCounts);

    // タイマー同期

    if (timedCounts != null && timedCounts.getScheduledTime() != null) {
      listener.serverClock.setServerTime(timedCounts.getScheduledTime());
    } else if (!listener.serverClock.isSynced()) {
      listener.serverClock.setServerTime(new GregorianCalendar());
      Logger.postReleaseWarn("failed to sync timer. using local time...");
    }

    // コメント描画位置の同期

    if (listener.renderer != null) {
      listener.renderer.seekTo(listener.serverClock.getCurrentTime());
    }

    listener.captureEventSource.start();
  }

  @Override
  public final void onError(ApiError error) {
    Logger.postReleaseWarn(
        Strings.format("livestatistics retrieval failed code=%s", new Object[]{error.getErrorCode().name()}), error);
  }
}
