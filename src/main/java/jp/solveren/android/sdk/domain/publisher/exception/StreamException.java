package jp.solveren.android.sdk.domain.publisher.exception;

/**
 * Error that the native side reports while a stream is running.
 */
public class StreamException extends PublishException {

    public enum StreamErrorType {
        RETRY,
        FINALIZED,
        FATAL
    }

    /**
     * Fixed at construction; a null type is stored as given.
     */
    private final StreamErrorType type;

    public StreamException(String message, StreamErrorType type) {
        super(message);
        this.type = type;
    }

    public StreamErrorType getType() {
        return type;
    }
}
