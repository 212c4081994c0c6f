package jp.solveren.android.sdk.community;

/**
 * An error answered by the community API: the code from meta, the title that names the exact
 * cause (data.error) and the detail text (meta error-message).
 */
public final class ErrorResponse {

    private final String errorCode;
    private final String title;
    private final String detail;

    /**
     * All three values are stored as given, with no null check.
     */
    public ErrorResponse(String errorCode, String title, String detail) {
        this.errorCode = errorCode;
        this.title = title;
        this.detail = detail;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }
}
