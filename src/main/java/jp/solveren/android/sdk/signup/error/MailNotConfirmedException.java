/*
 * Sign-up failure for a mail address not yet confirmed, built with a message passed to
 * SignUpException; getErrorCode reports EASY_SIGN_UP_MAIL_NOT_CONFIRMED.
 */
package jp.solveren.android.sdk.signup.error;

import jp.solveren.android.sdk.api.error2.ApiError;

/**
 * メール未認証例外クラス。
 */
public final class MailNotConfirmedException extends SignUpException {

    public MailNotConfirmedException(final String message) {
        super(message);
    }

    @Override
    public final ApiError.ErrorCode getErrorCode() {
        return ApiError.ErrorCode.EASY_SIGN_UP_MAIL_NOT_CONFIRMED;
    }
}
