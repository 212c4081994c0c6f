/*
 * Signals that this application may not use the requested gadget. It is built only through the
 * implicit no-argument constructor, so it carries no description.
 */
package jp.solveren.android.sdk.api.error.gadget;

import jp.solveren.android.sdk.api.error2.ApiError;

/**
 * このアプリケーションで、指定のガジェットを利用できないことを通知する例外オブジェクト。
 *
 */
public final class GadgetForbiddenException extends GadgetException {

    /**
     * 固有のエラーコードを返す。
     *
     * @return ApiError.GADGET_FORBIDDEN
     */
    @Override
    public final ApiError.ErrorCode getErrorCode() {
        return ApiError.ErrorCode.GADGET_FORBIDDEN;
    }
}
