/*
 * Reports input that could not be parsed as JSON, with an optional description. getErrorCode
 * always returns JSON_PARSE_ERROR.
 */
package jp.solveren.android.sdk.api.error.common;

import jp.solveren.android.sdk.api.error2.ApiError;

/**
 * JSONフォーマットエラーを通知する例外オブジェクト。
 *
 */
public final class JsonParseException extends ApiException {

    /**
     * コンストラクタ。
     */
    public JsonParseException() {
        // With no argument, the description is left to the no-argument constructor chain ending in
        // ApiError.
        super();
    }

    /**
     * コンストラクタ。
     *
     * @param detailMessage 事象の説明
     */
    public JsonParseException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * 固有のエラーコードを返す。
     *
     * @return ApiError.JSON_PARSE_ERROR
     */
    @Override
    public final ApiError.ErrorCode getErrorCode() {
        return ApiError.ErrorCode.JSON_PARSE_ERROR;
    }
}
