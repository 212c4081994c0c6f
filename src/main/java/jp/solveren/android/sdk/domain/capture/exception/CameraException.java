package jp.solveren.android.sdk.domain.capture.exception;

/**
 * The camera could not be opened or set up.
 */
public class CameraException extends Exception {
    /**
     * Carries only a message, with no cause attached.
     */
    public CameraException(String message) {
        super(message);
    }
}
