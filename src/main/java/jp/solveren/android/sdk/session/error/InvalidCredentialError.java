/*
 * Session error for rejected credentials; it reports SESSION_INVALID_CREDENTIAL and passes its
 * message unchanged to SessionError.
 */
package jp.solveren.android.sdk.session.error;

import jp.solveren.android.sdk.api.error2.ApiError;

/**
 * 認証情報不正エラーを表す型です。
 */
public final class InvalidCredentialError extends SessionError {

    public InvalidCredentialError(String message) {
        super(message);
    }

    @Override
    public ApiError.ErrorCode getErrorCode() {
        return ApiError.ErrorCode.SESSION_INVALID_CREDENTIAL;
    }
}
