package jp.solveren.android.sdk.domain.capture.exception;

/**
 * The microphone could not be started.
 */
public class AudioException extends Exception {
    /**
     * Only a message is kept; NicoAudioRecorder.start throws this when the recorder is not
     * initialized.
     */
    public AudioException(String message) {
        super(message);
    }
}
