/*
 * Thrown by CommunityCreator for an INVALID_PARAMETER error whose title is
 * INVALID_PARAMETER_OVER_TAG_LENGTH, which concerns the space-joined "tags" field.
 */
package jp.solveren.android.sdk.community.error.parameter;

import jp.solveren.android.sdk.community.error.ParameterException;
import jp.solveren.android.sdk.api.error2.ApiError;

/**
 * タグ文字数上限オーバー。
 * <p>
 * コミュニティのタグの文字数が上限を超えた場合に発生します。
 * </p>
 */
public final class TooLongTagsException extends ParameterException {

    /**
     * コンストラクタ。
     * @param details エラー内容
     */
    public TooLongTagsException(final String details) {
        super(details);
    }

    @Override
    public final ApiError.ErrorCode getErrorCode() {
        // The fixed code COMMUNITY_CONTAINS_TOO_LONG_TAGS identifies this case without a check on
        // the exception's class.
        return ApiError.ErrorCode.COMMUNITY_CONTAINS_TOO_LONG_TAGS;
    }
}
