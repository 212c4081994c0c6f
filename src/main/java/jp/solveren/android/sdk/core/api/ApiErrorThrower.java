/*
 * Turns a string error code from an API response into a checked exception: the code is matched
 * exactly against the ErrorType table, and the matching constant picks the exception to throw.
 * throwForErrorType never returns normally; every path ends in a throw. A code with no entry,
 * including null, is raised internally as IllegalArgumentException and then surfaces as
 * UnknownException.
 */
package jp.solveren.android.sdk.core.api;

import jp.solveren.android.sdk.api.error.common.MaintenanceException;
import jp.solveren.android.sdk.api.error.common.UnknownException;
import jp.solveren.android.sdk.api.error.gadget.GadgetForbiddenException;
import jp.solveren.android.sdk.api.error.gadget.GadgetInvalidParamsException;
import jp.solveren.android.sdk.api.error.gadget.GadgetPathNotFoundException;
import jp.solveren.android.sdk.api.error.gadget.GadgetServerBusyException;
import jp.solveren.android.sdk.api.error.gadget.GadgetUnauthorizedException;
import jp.solveren.android.sdk.api.error.gadget.GadgetUpdateRequiredException;
import jp.solveren.android.sdk.api.util.Strings;

/**
 * APIのエラーレスポンスコードを適切な例外に変換するスロワ。
 */
public final class ApiErrorThrower {

    /**
     * エラーコードに対応する例外をスローする。
     *
     * @param errorCode エラーコード
     * @throws MaintenanceException         メンテナンス中
     * @throws UnknownException             その他のエラー
     * @throws GadgetForbiddenException     禁止されたリクエスト
     * @throws GadgetInvalidParamsException 無効なパラメータ
     * @throws GadgetPathNotFoundException  パスが見つからない
     * @throws GadgetServerBusyException    サーバー負荷状態
     * @throws GadgetUnauthorizedException  認証が通らなかった
     * @throws GadgetUpdateRequiredException 更新が必要
     */
    public static void throwForErrorType(String errorCode)
            throws MaintenanceException, UnknownException,
            GadgetForbiddenException,
            GadgetInvalidParamsException,
            GadgetPathNotFoundException,
            GadgetServerBusyException,
            GadgetUnauthorizedException,
            GadgetUpdateRequiredException {

        try {
            ErrorType errorType = null;
            // Linear scan over the constants. The first exact match wins, and since every code
            // string differs, at most one constant can match.
            for (ErrorType e : ErrorType.values()) {
                // Calling equals on the constant's code keeps a null errorCode from throwing here,
                // because null simply never matches. The comparison is case-sensitive, so
                // "badrequest" or "PATH_NOT_FOUND" find no entry.
                if (e.code.equals(errorCode)) {
                    errorType = e;
                    break;
                }
            }
            // An unmatched code is raised as IllegalArgumentException only so the catch below can
            // turn it into UnknownException. The formatted message is dropped there.
            if (errorType == null) {
                throw new IllegalArgumentException(Strings.format(
                        "Unknown error type: %s",
                        errorCode));
            }
            switch (errorType) {
                case UNAUTHORIZED:
                    throw new GadgetUnauthorizedException();
                case FORBIDDEN:
                    throw new GadgetForbiddenException();
                case PATH_NOT_FOUND:
                    throw new GadgetPathNotFoundException();
                // Three server codes share one exception, so callers cannot tell BadRequest,
                // InvalidParams and PARAMERROR apart.
                case BAD_REQUEST:
                case INVALID_PARAMS:
                case PARAM_ERROR:
                    throw new GadgetInvalidParamsException();
                case UPDATE_REQUIRED:
                    throw new GadgetUpdateRequiredException();
                case MAINTENANCE:
                    throw new MaintenanceException();
                case BUSY:
                    throw new GadgetServerBusyException();
                default:
                    throw new UnknownException();
            }
        } catch (IllegalArgumentException e) {
            throw new UnknownException();
        }
    }

    /**
     * エラーのタイプ。
     */
    enum ErrorType {
        /**
         * Each string must equal the server's text exactly. The spellings differ in case,
         * underscores and spaces, e.g. "PATH NOT FOUND" with spaces against "UPDATE_REQUIRED" with
         * an underscore.
         */
        BAD_REQUEST("BadRequest"),
        INVALID_PARAMS("InvalidParams"),
        PARAM_ERROR("PARAMERROR"),
        UNAUTHORIZED("Unauthorized"),
        UPDATE_REQUIRED("UPDATE_REQUIRED"),
        FORBIDDEN("Forbidden"),
        PATH_NOT_FOUND("PATH NOT FOUND"),
        MAINTENANCE("MAINTENANCE"),
        BUSY("BUSY");

        public String code;

        ErrorType(String code) {
            this.code = code;
        }
    }

    /**
     * 認証用のエラータイプ。
     */
    @SuppressWarnings("unused")
    enum TokenErrorType {
        /**
         * throwForErrorType searches only ErrorType, so passing one of these codes, e.g.
         * INVALID_TOKEN, ends in UnknownException.
         */
        TOKEN_REQUIRED("TOKEN_REQUIRED"),
        INVALID_TOKEN("INVALID_TOKEN"),
        INSUFFICIENT_SCOPE("INSUFFICIENT_SCOPE"),
        TOO_MANY_REQUESTS("TOO_MANY_REQUESTS");

        public String code;

        @SuppressWarnings("SameParameterValue")
        TokenErrorType(String code) {
            this.code = code;
        }
    }
}
