/*
 * Immutable pair of an API error code and message, read by ErrorResponseParser from a response's
 * meta object and consumed by the code that throws errors.
 */
package jp.solveren.android.sdk.api.model;

public final class ErrorResponse {

    private final String errorCode;
    private final String errorMessage;

    public ErrorResponse(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public final String getErrorCode() {
        return errorCode;
    }

    public final String getErrorMessage() {
        return errorMessage;
    }
}
