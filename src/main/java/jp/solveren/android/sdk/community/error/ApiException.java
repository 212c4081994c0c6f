/*
 * Abstract base for the community API errors. Its constructor passes the server's detail text up
 * to ApiError as the message.
 */
package jp.solveren.android.sdk.community.error;

import jp.solveren.android.sdk.api.error2.ApiError;

/**
 * API固有のエラー
 */
public abstract class ApiException extends ApiError {

    /**
     * コンストラクタ。
     *
     * @param message エラー内容
     */
    public ApiException(final String message) {
        super(message);
    }
}
