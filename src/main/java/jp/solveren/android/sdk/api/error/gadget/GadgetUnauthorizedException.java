/*
 * Signals a gadget call that failed authentication. It is built only through the implicit
 * no-argument constructor, so it carries no description, and it reports GADGET_UNAUTHORIZED.
 */
package jp.solveren.android.sdk.api.error.gadget;

import jp.solveren.android.sdk.api.error2.ApiError;

/**
 * ガジェット呼び出しが認証エラーとなったことを通知する例外オブジェクト。
 *
 */
public final class GadgetUnauthorizedException extends GadgetException {

    /**
     * 固有のエラーコードを返す。
     *
     * @return ApiError.GADGET_UNAUTHORIZED
     */
    @Override
    public final ApiError.ErrorCode getErrorCode() {
        return ApiError.ErrorCode.GADGET_UNAUTHORIZED;
    }
}
