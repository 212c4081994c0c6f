/*
 * Signals an API failure with no more specific kind. It has only the implicit no-argument
 * constructor and reports UNKNOWN.
 */
package jp.solveren.android.sdk.api.error.common;

import jp.solveren.android.sdk.api.error2.ApiError;

/**
 * API利用時に不明なエラーが発生したことを通知する例外オブジェクト。
 *
 */
public final class UnknownException extends ApiException {

    /**
     * 固有のエラーコードを返す。
     *
     * @return ApiError.UNKNOWN
     */
    @Override
    public final ApiError.ErrorCode getErrorCode() {
        return ApiError.ErrorCode.UNKNOWN;
    }
}
