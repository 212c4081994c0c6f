/*
 * Signals an internal error on the Nicobus server. A description is mandatory because
 * NicobusException has only a String constructor, and getErrorCode always returns
 * NICOBUS_INTERNAL_SERVER_ERROR.
 */
package jp.solveren.android.sdk.api.error.nicobus;

import jp.solveren.android.sdk.api.error2.ApiError;

/**
 * サーバ内部エラーを通知する例外オブジェクト。
 *
 */
public final class NicobusInternalServerErrorException extends NicobusException {

    /**
     * コンストラクタ。
     *
     * @param detailMessage 事象の説明
     */
    public NicobusInternalServerErrorException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * 固有のエラーコードを返す。
     *
     * @return ApiError.NICOBUS_INTERNAL_SERVER_ERROR
     */
    @Override
    public final ApiError.ErrorCode getErrorCode() {
        return ApiError.ErrorCode.NICOBUS_INTERNAL_SERVER_ERROR;
    }
}
