/*
 * Session error for a locked account; it reports SESSION_ACCOUNT_LOCKED and passes its message
 * unchanged to SessionError.
 */
package jp.solveren.android.sdk.session.error;

import jp.solveren.android.sdk.api.error2.ApiError;

/**
 * アカウントロックエラーを表す型です。
 */
public final class AccountLockedError extends SessionError {

    public AccountLockedError(String message) {
        super(message);
    }

    @Override
    public ApiError.ErrorCode getErrorCode() {
        return ApiError.ErrorCode.SESSION_ACCOUNT_LOCKED;
    }
}
