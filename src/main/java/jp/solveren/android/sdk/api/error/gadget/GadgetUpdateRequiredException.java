/*
 * Signals that a gadget is an unsupported old version. It is built only through the implicit
 * no-argument constructor, so it carries no description, and it reports GADGET_UPDATE_REQUIRED.
 */
package jp.solveren.android.sdk.api.error.gadget;

import jp.solveren.android.sdk.api.error2.ApiError;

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
    public final ApiError.ErrorCode getErrorCode() {
        return ApiError.ErrorCode.GADGET_UPDATE_REQUIRED;
    }
}
