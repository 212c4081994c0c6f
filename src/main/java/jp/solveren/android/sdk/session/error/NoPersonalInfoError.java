/*
 * Session error for missing user information; it reports SESSION_NO_PERSONAL_INFO and passes its
 * message unchanged to SessionError.
 */
package jp.solveren.android.sdk.session.error;

import jp.solveren.android.sdk.api.error2.ApiError;

/**
 * ユーザ情報未入力エラーを表す型です。
 */
public final class NoPersonalInfoError extends SessionError {

    public NoPersonalInfoError(String message) {
        super(message);
    }

    @Override
    public ApiError.ErrorCode getErrorCode() {
        return ApiError.ErrorCode.SESSION_NO_PERSONAL_INFO;
    }
}
