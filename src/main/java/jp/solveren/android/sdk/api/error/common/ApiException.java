/*
 * Abstract base for the common API errors; both constructors pass straight through to ApiError,
 * with or without a description.
 */
package jp.solveren.android.sdk.api.error.common;

import jp.solveren.android.sdk.api.error2.ApiError;

/**
 * APIエラーを通知する例外オブジェクトの基底クラス。
 */
public abstract class ApiException extends ApiError {

    /**
     * コンストラクタ。
     */
    public ApiException() {
    }

    /**
     * コンストラクタ。
     *
     * @param detailMessage 事象の説明
     */
    public ApiException(String detailMessage) {
        super(detailMessage);
    }
}
