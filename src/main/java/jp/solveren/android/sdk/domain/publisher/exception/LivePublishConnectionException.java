/*
 * A checked PublishException subtype that carries only a message, so callers can catch this case
 * on its own.
 */
package jp.solveren.android.sdk.domain.publisher.exception;

public class LivePublishConnectionException extends PublishException {
    public LivePublishConnectionException(String message) {
        super(message);
    }
}
