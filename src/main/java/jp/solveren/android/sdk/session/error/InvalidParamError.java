/*
 * Session error for bad request parameters; it reports SESSION_INVALID_PARAM and passes its
 * message unchanged to SessionError.
 */
package jp.solveren.android.sdk.session.error;

import jp.solveren.android.sdk.api.error2.ApiError;

/**
 * リクエストパラメータ不正エラーを表す型です。
 */
public final class InvalidParamError extends SessionError {

    public InvalidParamError(String message) {
        super(message);
    }

    @Override
    public ApiError.ErrorCode getErrorCode() {
        return ApiError.ErrorCode.SESSION_INVALID_PARAM;
    }
}
