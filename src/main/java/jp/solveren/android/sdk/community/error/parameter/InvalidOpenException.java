/*
 * Thrown by CommunityCreator for an INVALID_PARAMETER error whose title is
 * INVALID_PARAMETER_PUBLIC, which concerns the "public" field.
 */
package jp.solveren.android.sdk.community.error.parameter;

import jp.solveren.android.sdk.community.error.ParameterException;
import jp.solveren.android.sdk.api.error2.ApiError;

/**
 * 不正な公開範囲の指定。
 * <p>
 * 公開設定の値が不正な場合に発生します。
 * </p>
 */
public final class InvalidOpenException extends ParameterException {

    /**
     * コンストラクタ。
     * @param details エラー内容
     */
    public InvalidOpenException(final String details) {
        super(details);
    }

    @Override
    public final ApiError.ErrorCode getErrorCode() {
        // The fixed code COMMUNITY_INVALID_OPEN identifies this case without a check on the
        // exception's class.
        return ApiError.ErrorCode.COMMUNITY_INVALID_OPEN;
    }
}
