/*
 * Session error for an account with no password set; it reports SESSION_NO_PASSWORD and passes its
 * message unchanged.
 */
package jp.solveren.android.sdk.session.error;

import jp.solveren.android.sdk.api.error2.ApiError;

/**
 * パスワード未設定エラーを表す型です。
 */
public final class NoPasswordError extends SessionError {

    public NoPasswordError(String message) {
        super(message);
    }

    @Override
    public ApiError.ErrorCode getErrorCode() {
        return ApiError.ErrorCode.SESSION_NO_PASSWORD;
    }
}
