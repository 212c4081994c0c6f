package jp.solveren.android.sdk.core.api;

/**
 * The "meta" object of an error answer: error code, message and HTTP status.
 */
public final class ApiErrorResponse {

    private final String errorCode;
    private final String errorMessage;
    private final int status;

    public ApiErrorResponse(String errorCode, String errorMessage, int status) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.status = status;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
