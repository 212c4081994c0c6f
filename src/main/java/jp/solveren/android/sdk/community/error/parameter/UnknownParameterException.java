/*
 * Thrown by CommunityCreator when an INVALID_PARAMETER error's title names no ParameterError
 * constant.
 */
package jp.solveren.android.sdk.community.error.parameter;

import jp.solveren.android.sdk.community.error.ParameterException;
import jp.solveren.android.sdk.api.error2.ApiError;

/**
 * 不正なパラメータ。
 * <p>
 * 未知のパラメータエラーが返された場合に発生します。
 * </p>
 */
public final class UnknownParameterException extends ParameterException {

    /**
     * コンストラクタ。
     * @param details エラー内容
     */
    public UnknownParameterException(final String details) {
        super(details);
    }

    @Override
    public final ApiError.ErrorCode getErrorCode() {
        // Callers get this single code for every unrecognised parameter title, with the server's
        // detail kept as the message.
        return ApiError.ErrorCode.COMMUNITY_UNKNOWN_INVALID_PARAMETER;
    }

}
