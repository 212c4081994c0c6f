/*
 * Immutable holder pairing an error code with its detail string; both are stored exactly as passed
 * to the constructor, null included, and returned unchanged by the getters.
 */
package jp.solveren.android.sdk;

public final class NicoNicoErrorImpl implements NicoNicoError {
    private final Code errorCode;
    private final String errorDetails;

    public NicoNicoErrorImpl(Code errorCode, String errorDetails) {
        this.errorCode = errorCode;
        this.errorDetails = errorDetails;
    }

    @Override
    public final Code getErrorCode() {
        return errorCode;
    }

    @Override
    public final String getErrorDetails() {
        return errorDetails;
    }
}
