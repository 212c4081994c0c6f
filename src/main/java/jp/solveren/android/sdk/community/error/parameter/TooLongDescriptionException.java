/*
 * Thrown by CommunityCreator for an INVALID_PARAMETER error whose title is
 * INVALID_PARAMETER_OVER_DESCRIPTION_LENGTH, which concerns the "description" field.
 */
package jp.solveren.android.sdk.community.error.parameter;

import jp.solveren.android.sdk.community.error.ParameterException;
import jp.solveren.android.sdk.api.error2.ApiError;

/**
 * 文字数上限オーバー。
 * <p>
 * コミュニティの説明文が許容されている文字数の上限を超過している場合に発生します。
 * </p>
 */
public final class TooLongDescriptionException extends ParameterException {

    /**
     * コンストラクタ。
     * @param details エラー内容
     */
    public TooLongDescriptionException(final String details) {
        super(details);
    }

    @Override
    public final ApiError.ErrorCode getErrorCode() {
        // The fixed code COMMUNITY_TOO_LONG_DESCRIPTION identifies this case without a check on
        // the exception's class.
        return ApiError.ErrorCode.COMMUNITY_TOO_LONG_DESCRIPTION;
    }
}
