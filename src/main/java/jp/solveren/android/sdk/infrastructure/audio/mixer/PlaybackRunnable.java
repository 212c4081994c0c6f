/*
 * Runs the mixing loop on its own thread: it marks the output RUNNING and calls processMix
 * repeatedly while that state holds, pausing the AudioTrack and blocking on pauseLock whenever
 * paused is set.
 */
package jp.solveren.android.sdk.infrastructure.audio.mixer;

import android.media.AudioTrack;

import jp.solveren.android.sdk.infrastructure.Logger;

final class PlaybackRunnable implements Runnable {
    private final PcmOutput output;

    PlaybackRunnable(final PcmOutput output) {
        this.output = output;
    }

    @Override
    public final void run() {
        output.state = TrackMixer.MixerState.RUNNING;

        while (output.state == TrackMixer.MixerState.RUNNING) {
            if (output.paused) {
                if (output.audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PAUSED) {
                    output.audioTrack.pause();
                }
                synchronized (output.pauseLock) {
                    try {
                        // Woken by the notify in resume; an interrupt is logged and the loop
                        // carries on to the next mix.
                        output.pauseLock.wait();
                    } catch (final InterruptedException e) {
                        Logger.postReleaseError(e.getMessage(), e);
                    }
                }
            }

            output.processMix(); // NOTE: buffers are rewritten in place.
        }
    }
}
