/*
 * Abstract base for live API errors that offers constructors with and without a message.
 */
package jp.solveren.android.sdk.internal.api.live.error;

import jp.solveren.android.sdk.api.error2.ApiError;

public abstract class LiveApiException extends ApiError {

    public LiveApiException() {
        super();
    }

    public LiveApiException(String message) {
        super(message);
    }
}
