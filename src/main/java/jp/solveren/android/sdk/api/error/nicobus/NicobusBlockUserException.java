/*
 * Signals that the user is banned. A description is required because NicobusException offers no
 * other constructor, and getErrorCode always returns NICOBUS_BLOCK_USER.
 */
package jp.solveren.android.sdk.api.error.nicobus;

import jp.solveren.android.sdk.api.error2.ApiError;

/**
 * BAN済みのユーザであることを通知する例外オブジェクト。
 *
 */
public final class NicobusBlockUserException extends NicobusException {

    /**
     * コンストラクタ。
     *
     * @param detailMessage 事象の説明
     */
    public NicobusBlockUserException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * 固有のエラーコードを返す。
     *
     * @return ApiError.NICOBUS_BLOCK_USER
     */
    @Override
    public final ApiError.ErrorCode getErrorCode() {
        return ApiError.ErrorCode.NICOBUS_BLOCK_USER;
    }
}
