package jp.solveren.android.sdk.signup.error;

import jp.solveren.android.sdk.internal.net.ApiErrorException;
import jp.solveren.android.sdk.internal.net.ApiErrors;

/**
 * 簡単ユーザー登録API例外クラス。
 */
public class SignUpException extends ApiErrorException {

    /**
     * Used directly for errors whose code is not 400, with the server message.
     */
    public SignUpException() {
        super();
    }

    public SignUpException(final String message) {
        super(message);
    }

    @Override
    public ApiErrors.ApiErrorType getErrorType() {
        // This is the generic type; subclasses override it with a more specific value.
        return ApiErrors.ApiErrorType.EASY_SIGN_UP;
    }
}
