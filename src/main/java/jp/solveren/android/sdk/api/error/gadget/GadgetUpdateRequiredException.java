package jp.solveren.android.sdk.api.error.gadget;

import jp.solveren.android.sdk.internal.base.ErrorCodes.ApiError;

/**
 * ガジェットが対応していない旧バージョンであることを通知する例外オブジェクト。
 *
 */
public final class GadgetUpdateRequiredException extends GadgetException {

    /**
     * 固有のエラーコードを返す。
     *
     * @return ApiError.GADGET_UPDATE_REQUIRED
     */
    @Override
    public final ApiError getCode() {
        // The code is fixed; this exception is created without a message.
        return ApiError.GADGET_UPDATE_REQUIRED;
    }
}
