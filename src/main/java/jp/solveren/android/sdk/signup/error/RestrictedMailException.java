/*
 * Thrown by SignUpResponseParser for a code-400 error of type RESTRICTED_MAIL, carrying the
 * server's message; getErrorCode reports EASY_SIGN_UP_RESTRICTED_MAIL.
 */
package jp.solveren.android.sdk.signup.error;

import jp.solveren.android.sdk.api.error2.ApiError;

/**
 * メールアドレス制限例外クラス。
 */
public final class RestrictedMailException extends SignUpException {

    public RestrictedMailException(final String message) {
        super(message);
    }

    @Override
    public final ApiError.ErrorCode getErrorCode() {
        return ApiError.ErrorCode.EASY_SIGN_UP_RESTRICTED_MAIL;
    }
}
