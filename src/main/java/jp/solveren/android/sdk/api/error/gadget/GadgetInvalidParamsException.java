/*
 * Signals invalid parameters in a gadget call. It is built only through the implicit no-argument
 * constructor, so it carries no description, and it reports GADGET_INVALID_PARAMS.
 */
package jp.solveren.android.sdk.api.error.gadget;

import jp.solveren.android.sdk.api.error2.ApiError;

/**
 * ガジェットの呼び出しに、不正なパラメータが指定されたことを通知する例外オブジェクト。
 *
 */
public final class GadgetInvalidParamsException extends GadgetException {

    /**
     * 固有のエラーコードを返す。
     *
     * @return ApiError.GADGET_INVALID_PARAMS
     */
    @Override
    public final ApiError.ErrorCode getErrorCode() {
        return ApiError.ErrorCode.GADGET_INVALID_PARAMS;
    }
}
