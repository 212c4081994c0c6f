/*
 * Signals that the request count exceeded its limit. A description is mandatory because
 * NicobusException has only a String constructor, and getErrorCode always returns
 * NICOBUS_TOO_MANY_REQUESTS.
 */
package jp.solveren.android.sdk.api.error.nicobus;

import jp.solveren.android.sdk.api.error2.ApiError;

/**
 * リクエスト回数が制限を超えたことを通知する例外オブジェクト。
 *
 */
public final class NicobusTooManyRequestsException extends NicobusException {

    /**
     * コンストラクタ。
     *
     * @param detailMessage 事象の説明
     */
    public NicobusTooManyRequestsException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * 固有のエラーコードを返す。
     *
     * @return ApiError.NICOBUS_TOO_MANY_REQUESTS
     */
    @Override
    public final ApiError.ErrorCode getErrorCode() {
        return ApiError.ErrorCode.NICOBUS_TOO_MANY_REQUESTS;
    }
}
