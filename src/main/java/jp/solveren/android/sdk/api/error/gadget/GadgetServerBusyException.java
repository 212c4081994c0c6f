/*
 * Signals a gadget server failure. It is built only through the implicit no-argument constructor,
 * so it carries no description, and it reports GADGET_SERVER_BUSY.
 */
package jp.solveren.android.sdk.api.error.gadget;

import jp.solveren.android.sdk.api.error2.ApiError;

/**
 * ガジェットサーバが障害であることを通知する例外オブジェクト。
 *
 */
public final class GadgetServerBusyException extends GadgetException {

    /**
     * 固有のエラーコードを返す。
     *
     * @return ApiError.GADGET_SERVER_BUSY
     */
    @Override
    public final ApiError.ErrorCode getErrorCode() {
        return ApiError.ErrorCode.GADGET_SERVER_BUSY;
    }
}
