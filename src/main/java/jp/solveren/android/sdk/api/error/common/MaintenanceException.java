/*
 * Signals that the service is under maintenance, with an optional description. getErrorCode always
 * returns MAINTENANCE.
 */
package jp.solveren.android.sdk.api.error.common;

import jp.solveren.android.sdk.api.error2.ApiError;

/**
 * サービスがメンテナンス中であることを通知する例外オブジェクト。
 *
 */
public final class MaintenanceException extends ApiException {

    /**
     * コンストラクタ。
     */
    public MaintenanceException() {
        // With no argument, the description is left to the no-argument constructor chain ending in
        // ApiError.
        super();
    }

    /**
     * コンストラクタ。
     *
     * @param detailMessage 事象の説明
     */
    public MaintenanceException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * 固有のエラーコードを返す。
     *
     * @return ApiError.MAINTENANCE
     */
    @Override
    public final ApiError.ErrorCode getErrorCode() {
        return ApiError.ErrorCode.MAINTENANCE;
    }
}
