/*
 * Waits off the main thread for a given delay, then decides the next retry step on the main thread
 * while holding the publisher's lock.
 */
package jp.solveren.android.sdk.publish;

import android.net.NetworkInfo;
import android.os.AsyncTask;

final class RetryWaitTask extends AsyncTask<Object, Object, Object> {

  final LivePublisher listener;

  final long waitMs;

  RetryWaitTask(LivePublisher listener, long msec) {
    this.listener = listener;
    this.waitMs = msec;
  }

  @Override
  protected final Object doInBackground(Object... params) {
    try {
      if (waitMs > 0) {
        // A cancel interrupts the sleep; the exception is swallowed, and a cancelled AsyncTask
        // skips onPostExecute.
        Thread.sleep(waitMs);
      }
    } catch (InterruptedException ignore) {
    }

    return null;
  }

  @Override
  protected final void onPostExecute(Object result) {
    synchronized (listener) {
      listener.retryTask = null;

      // Acts only while the publish is still waiting; any other state means it has moved on. With
      // no ConnectivityManager the network counts as connected and the publish resumes. Without a
      // connection it waits another 1000 ms.
      if (listener.state == LivePublisher.PublishState.RETRY_WAITING) {
        boolean disconnected = false;

        if (listener.connectivityManager != null) {
          NetworkInfo info = listener.connectivityManager.getActiveNetworkInfo();

          if (info == null || !info.isConnected()) {
            disconnected = true;
          }
        }

        if (disconnected) {
          listener.startWaitingRetry(1 * 1000);
        } else {
          listener.setState(LivePublisher.PublishState.RESUMING);
          listener.releaseResources(true);
        }
      }
    }
  }
}
