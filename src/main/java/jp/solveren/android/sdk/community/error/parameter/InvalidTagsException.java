/*
 * Thrown by CommunityCreator for an INVALID_PARAMETER error whose title is
 * INVALID_PARAMETER_INVALID_TAG.
 */
package jp.solveren.android.sdk.community.error.parameter;

import jp.solveren.android.sdk.community.error.ParameterException;
import jp.solveren.android.sdk.api.error2.ApiError;

/**
 * 不正なタグ。
 * <p>
 * コミュニティのタグが不正な場合に発生します。
 * </p>
 */
public final class InvalidTagsException extends ParameterException {

    /**
     * コンストラクタ。
     * @param details エラー内容
     */
    public InvalidTagsException(final String details) {
        super(details);
    }

    @Override
    public final ApiError.ErrorCode getErrorCode() {
        // The fixed code COMMUNITY_CONTAINS_INVALID_TAGS identifies this case without a check on
        // the exception's class.
        return ApiError.ErrorCode.COMMUNITY_CONTAINS_INVALID_TAGS;
    }
}
