package jp.solveren.android.sdk.bindings.android;

/**
 * Runs the recorder's read loop on its own thread until recording stops.
 */
final class RecordingLoop implements Runnable {
    final NicoAudioRecorder recorder;

    RecordingLoop(NicoAudioRecorder r) {
        recorder = r;
    }

    @Override
    public final void run() {
        // This returns once stop() clears the recorder's recording flag.
        recorder.recordLoop();
    }
}
