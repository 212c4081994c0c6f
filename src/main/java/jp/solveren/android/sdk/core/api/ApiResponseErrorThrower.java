/*
 * Maps the error code inside a parsed ErrorResponse to a checked exception and carries the
 * server's error message into it. throwIfError looks the code up in ResponseErrorType, then
 * switches on the match; every path throws, so it never returns normally. Codes without an entry
 * become UnknownException, which is built without the message.
 */
package jp.solveren.android.sdk.core.api;

import jp.solveren.android.sdk.api.error.common.MaintenanceException;
import jp.solveren.android.sdk.api.error.common.UnknownException;
import jp.solveren.android.sdk.api.error.nicobus.NicobusBlockUserException;
import jp.solveren.android.sdk.api.error.nicobus.NicobusBusyException;
import jp.solveren.android.sdk.api.error.nicobus.NicobusInternalServerErrorException;
import jp.solveren.android.sdk.api.error.nicobus.NicobusInvalidParamsException;
import jp.solveren.android.sdk.api.error.nicobus.NicobusTooManyRequestsException;
import jp.solveren.android.sdk.api.model.ErrorResponse;
import jp.solveren.android.sdk.api.util.Strings;

/**
 * APIのエラーレスポンスコードを適切な例外に変換するスロワ。
 */
public final class ApiResponseErrorThrower {

    /**
     * レスポンスの種類。
     */
    enum ResponseErrorType {
        /**
         * Codes are matched case-sensitively against these upper-case strings, so "Busy" or
         * "BadRequest" fall through to UnknownException.
         */
        BAD_REQUEST("BAD_REQUEST"),
        INVALID_PARAMS("INVALID_PARAMS"),
        BLOCKED_USER("BLOCKED_USER"),
        TOO_MANY_REQUESTS("TOO_MANY_REQUESTS"),
        INTERNAL_SERVER_ERROR("INTERNAL_SERVER_ERROR"),
        MAINTENANCE("MAINTENANCE"),
        BUSY("BUSY");

        private final String code;

        ResponseErrorType(String code) {
            this.code = code;
        }
    }

    /**
     * エラーがあるかどうかを検証し、該当する例外をスローする。
     *
     * @param apiErrorResponse ErrorResponseオブジェクト
     * @throws MaintenanceException                   メンテナンス中
     * @throws UnknownException                       その他のエラー
     * @throws NicobusBlockUserException              ブロックされたユーザー
     * @throws NicobusInternalServerErrorException    内部的エラー
     * @throws NicobusInvalidParamsException          InvalidParamsエラー
     * @throws NicobusBusyException                   サーバー負荷状態
     * @throws NicobusTooManyRequestsException        TooManyRequest
     */
    public static void throwIfError(ErrorResponse apiErrorResponse)
            throws MaintenanceException,
            UnknownException,
            NicobusBlockUserException,
            NicobusInternalServerErrorException,
            NicobusInvalidParamsException,
            NicobusBusyException,
            NicobusTooManyRequestsException {
        try {
            ResponseErrorType errorType = null;
            // The response itself must be non-null: getErrorCode is called on it here with no null
            // check, and only IllegalArgumentException is caught.
            for (ResponseErrorType e : ResponseErrorType.values()) {
                // equals is called on the constant's code, so a null code from the response never
                // matches. It leads to UnknownException rather than a NullPointerException.
                if (e.code.equals(apiErrorResponse.getErrorCode())) {
                    errorType = e;
                    break;
                }
            }
            // The IllegalArgumentException only jumps to the catch below; its text never reaches
            // the caller.
            if (errorType == null) {
                throw new IllegalArgumentException(Strings.format(
                        "Unknown error type: %s",
                        apiErrorResponse.getErrorCode()));
            }
            switch (errorType) {
                // Each mapped exception receives getErrorMessage, so the caller can show the
                // server's own wording.
                case BLOCKED_USER:
                    throw new NicobusBlockUserException(
                            apiErrorResponse.getErrorMessage());
                case TOO_MANY_REQUESTS:
                    throw new NicobusTooManyRequestsException(
                            apiErrorResponse.getErrorMessage());
                // Both generic request errors map to the same exception; the server's message is
                // the only way to tell them apart.
                case BAD_REQUEST:
                case INVALID_PARAMS:
                    throw new NicobusInvalidParamsException(
                            apiErrorResponse.getErrorMessage());
                case INTERNAL_SERVER_ERROR:
                    throw new NicobusInternalServerErrorException(
                            apiErrorResponse.getErrorMessage());
                case MAINTENANCE:
                    throw new MaintenanceException(
                            apiErrorResponse.getErrorMessage());
                case BUSY:
                    throw new NicobusBusyException(
                            apiErrorResponse.getErrorMessage());
                default:
                    throw new UnknownException();
            }
        } catch (IllegalArgumentException e) {
            // Unknown codes lose the server's message here, because UnknownException is created
            // with no arguments.
            throw new UnknownException();
        }
    }
}
