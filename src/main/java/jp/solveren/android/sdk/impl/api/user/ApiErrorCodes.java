package jp.solveren.android.sdk.impl.api.user;

/**
 * APIエラーで返却されるエラーコード。
 */
public final class ApiErrorCodes {
    /**
     * Constant names must match the server's errorCode strings exactly, because UserApiClient maps
     * them with valueOf; renaming a constant breaks that mapping.
     */
    enum ErrorCode {
        /** リクエストエラー。 */
        BAD_REQUEST,
        /** スコープ要求エラー。 */
        INSUFFICIENT_SCOPE,
        /** サーバ内部エラー。 */
        INTERNAL_ERROR,
        /** 認証情報不正。 */
        INVALID_GRANT,
        /** メンテナンスエラー。 */
        INVALID_MAINTENANCE_GROUP,
        /** パラメータエラー。 */
        INVALID_PARAM,
        /** トークン不正エラー。 */
        INVALID_TOKEN,
        /** JSON解析エラー。 */
        JSON_PARSE_ERROR,
        /** メンテナンス中エラー。 */
        MAINTENANCE,
        /** Not Foundエラー。 */
        NOT_FOUND,
        /** トークン要求エラー（トークン未設定時に発生） */
        TOKEN_REQUIRED,
        /** アクセス過剰エラー。 */
        TOO_MANY_REQUESTS,
        /** トークン発行上限オーバーエラー。 */
        TOO_MANY_TOKEN,
    }
}
