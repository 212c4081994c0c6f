/*
 * Signals a response without the expected structure. The parsers here throw it without a
 * description, because only the implicit no-argument constructor exists.
 */
package jp.solveren.android.sdk.api.error.common;

import jp.solveren.android.sdk.api.error2.ApiError;

/**
 * レスポンスのフォーマットエラーを通知する例外オブジェクト。
 *
 */
public final class ResponseParseException extends ApiException {
    
    /**
     * 固有のエラーコードを返す。
     *
     * @return ApiError.RESPONSE_PARSE
     */
    @Override
    public final ApiError.ErrorCode getErrorCode() {
        return ApiError.ErrorCode.RESPONSE_PARSE;
    }
}
