/*
 * Signals an internal server error. It can only be built with a description, and getErrorCode
 * always returns INTERNAL_ERROR so callers can branch on the code rather than the class.
 */
package jp.solveren.android.sdk.api.error.common;

import jp.solveren.android.sdk.api.error2.ApiError;

/**
 * サーバ内部エラーを通知する例外オブジェクト。
 *
 */
public final class InternalErrorException extends ApiException {

    /**
     * コンストラクタ。
     *
     * @param detailMessage 事象の説明
     */
    public InternalErrorException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * 固有のエラーコードを返す。
     *
     * @return ApiError.INTERNAL_ERROR
     */
    @Override
    public final ApiError.ErrorCode getErrorCode() {
        return ApiError.ErrorCode.INTERNAL_ERROR;
    }
}
