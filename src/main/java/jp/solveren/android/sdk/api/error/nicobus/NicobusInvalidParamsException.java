/*
 * Signals invalid parameters in a Nicobus call. A description is mandatory because
 * NicobusException has only a String constructor, and getErrorCode always returns
 * NICOBUS_INVALID_PARAMS.
 */
package jp.solveren.android.sdk.api.error.nicobus;

import jp.solveren.android.sdk.api.error2.ApiError;

/**
 * ニコバスの呼び出しに、不正なパラメータが指定されたことを通知する例外オブジェクト。
 *
 */
public final class NicobusInvalidParamsException extends NicobusException {

    /**
     * コンストラクタ。
     *
     * @param detailMessage 事象の説明
     */
    public NicobusInvalidParamsException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * 固有のエラーコードを返す。
     *
     * @return ApiError.NICOBUS_INVALID_PARAMS
     */
    @Override
    public final ApiError.ErrorCode getErrorCode() {
        return ApiError.ErrorCode.NICOBUS_INVALID_PARAMS;
    }
}
