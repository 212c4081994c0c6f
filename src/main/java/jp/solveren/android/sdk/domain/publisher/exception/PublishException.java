/*
 * Base checked exception for publishing errors; it only passes a message to Exception.
 */
package jp.solveren.android.sdk.domain.publisher.exception;

/**
 * 配信時に発生した例外。
 */
public class PublishException extends Exception {

    public PublishException(String message) {
        super(message);
    }
}
