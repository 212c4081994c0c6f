package jp.solveren.android.sdk.signup.error;

import jp.solveren.android.sdk.internal.net.ApiErrors;

/**
 * 国名無効例外クラス。
 */
public final class InvalidCountryException extends SignUpException {

    /**
     * Carries the server message. No type value from checkForError maps to this class.
     */
    public InvalidCountryException(final String message) {
        super(message);
    }

    @Override
    public final ApiErrors.ApiErrorType getErrorType() {
        return ApiErrors.ApiErrorType.EASY_SIGN_UP_INVALID_COUNTRY;
    }
}
