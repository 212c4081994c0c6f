/*
 * Signals an incorrect gadget URL. It is built only through the implicit no-argument constructor,
 * so it carries no description, and it reports GADGET_PATH_NOT_FOUND.
 */
package jp.solveren.android.sdk.api.error.gadget;

import jp.solveren.android.sdk.api.error2.ApiError;

/**
 * ガジェットのURLが正しくないことを通知する例外オブジェクト。
 *
 */
public final class GadgetPathNotFoundException extends GadgetException {

    /**
     * 固有のエラーコードを返す。
     *
     * @return ApiError.GADGET_PATH_NOT_FOUND
     */
    @Override
    public final ApiError.ErrorCode getErrorCode() {
        return ApiError.ErrorCode.GADGET_PATH_NOT_FOUND;
    }
}
