/*
 * Wraps any exception raised while sending a request and reports the error code
 * HTTP_CLIENT_SERVICE.
 */
package jp.solveren.android.sdk.api.error2;

/**
 * APIリクエスト中に発生したことを示す例外。
 */
public final class ApiRequestException extends ApiError {
    /**
     * コンストラクタ。
     *
     * @param e 例外
     */
    public ApiRequestException(Exception e) {
        super(e);
    }

    @Override
    public final ApiError.ErrorCode getErrorCode() {
        return ApiError.ErrorCode.HTTP_CLIENT_SERVICE;
    }
}
