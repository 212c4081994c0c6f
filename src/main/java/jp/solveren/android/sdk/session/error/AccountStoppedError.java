/*
 * Session error for a stopped account; it reports SESSION_ACCOUNT_STOPPED and passes its message
 * unchanged to SessionError.
 */
package jp.solveren.android.sdk.session.error;

import jp.solveren.android.sdk.api.error2.ApiError;

/**
 * アカウント停止エラーを表す型です。
 */
public final class AccountStoppedError extends SessionError {

    public AccountStoppedError(String message) {
        super(message);
    }

    @Override
    public ApiError.ErrorCode getErrorCode() {
        return ApiError.ErrorCode.SESSION_ACCOUNT_STOPPED;
    }
}
