/*
 * Signals a Nicobus server failure. A description is required because NicobusException offers no
 * other constructor, and getErrorCode always returns NICOBUS_BUSY.
 */
package jp.solveren.android.sdk.api.error.nicobus;

import jp.solveren.android.sdk.api.error2.ApiError;

/**
 * ニコバスサーバが障害であることを通知する例外オブジェクト。
 *
 */
public final class NicobusBusyException extends NicobusException {

    /**
     * コンストラクタ。
     *
     * @param detailMessage 事象の説明
     */
    public NicobusBusyException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * 固有のエラーコードを返す。
     *
     * @return ApiError.NICOBUS_BUSY
     */
    @Override
    public final ApiError.ErrorCode getErrorCode() {
        return ApiError.ErrorCode.NICOBUS_BUSY;
    }
}
