/*
 * Abstract ApiError subtype offering only a no-argument constructor and a message constructor.
 */
package jp.solveren.android.sdk.api.error2;

public abstract class ApiFailureException extends ApiError {
    public ApiFailureException() {
    }

    public ApiFailureException(String detailMessage) {
        super(detailMessage);
    }
}
