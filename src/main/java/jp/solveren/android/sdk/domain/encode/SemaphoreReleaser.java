/*
 * Task that runs one encode pass on its VideoEncoder unless it is stopped, then releases the
 * encoder's lock whether or not it encoded, and logs the release.
 */
package jp.solveren.android.sdk.domain.encode;

import jp.solveren.android.sdk.infrastructure.Logger;

final class SemaphoreReleaser implements Runnable {

    SemaphoreReleaser(VideoEncoder encoder) {
        owner = encoder;
    }

    @Override
    public final void run() {
        if (!owner.stopped) {
            owner.encodeWithDebugOutput();
        }
        owner.lock.release();
        Logger.d(VideoEncoder.TAG, "executed semaphore.release()");
    }

    final VideoEncoder owner;

}
