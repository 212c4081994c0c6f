package jp.solveren.android.sdk.api.error.common;

import jp.solveren.android.sdk.internal.base.ErrorCodes.ApiError;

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
    public final ApiError getCode() {
        // The code is fixed, and there is no constructor that takes a message.
        return ApiError.UNKNOWN;
    }
}
