/*
 * Body of the thread started by AacEncoder.start: unless stop has already set the flag, it opens
 * the debug file when a path is set, runs encodeLoop, and then closes the file. The semaphore
 * permit taken in start is released after the loop, and also when the loop is skipped, which lets
 * the next start proceed and lets stop tell a live run from an idle one.
 */
package jp.solveren.android.sdk.domain.encode;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import jp.solveren.android.sdk.infrastructure.Logger;

final class EncoderStopTask implements Runnable {

    final AacEncoder encoder;

    EncoderStopTask(final AacEncoder encoder) {
        this.encoder = encoder;
    }

    @Override
    public final void run() {
        if (!encoder.stopped) {
            if (AacEncoder.debugPath != null) {
                try {
                    encoder.debugOutput = new FileOutputStream(AacEncoder.debugPath);
                } catch (FileNotFoundException e) {
                    Logger.postReleaseError(e.getMessage(), e);
                }
            }
            encoder.encodeLoop();
            if (encoder.debugOutput != null) {
                try {
                    encoder.debugOutput.close();
                    encoder.debugOutput = null;
                } catch (IOException e) {
                    Logger.postReleaseError(e.getMessage(), e);
                }
            }
        }
        encoder.lock.release();
        Logger.d(AacEncoder.TAG, "executed semaphore.release()");
    }
}
