/*
 * Thrown by CommunityCreator for an INVALID_PARAMETER error whose title is
 * INVALID_PARAMETER_OVER_TAG_COUNT.
 */
package jp.solveren.android.sdk.community.error.parameter;

import jp.solveren.android.sdk.community.error.ParameterException;
import jp.solveren.android.sdk.api.error2.ApiError;

/**
 * タグ数制限超過。
 * <p>
 * コミュニティのタグの数の制限を超えた場合に発生します。
 * </p>
 */
public final class TooManyTagsException extends ParameterException {

    /**
     * コンストラクタ。
     * @param details エラー内容
     */
    public TooManyTagsException(final String details) {
        super(details);
    }

    @Override
    public final ApiError.ErrorCode getErrorCode() {
        // The fixed code COMMUNITY_TOO_MANY_TAGS identifies this case without a check on the
        // exception's class.
        return ApiError.ErrorCode.COMMUNITY_TOO_MANY_TAGS;
    }
}
