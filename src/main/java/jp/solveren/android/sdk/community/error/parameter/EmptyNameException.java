/*
 * Thrown by CommunityCreator for an INVALID_PARAMETER error whose title is
 * INVALID_PARAMETER_EMPTY_NAME.
 */
package jp.solveren.android.sdk.community.error.parameter;

import jp.solveren.android.sdk.community.error.ParameterException;
import jp.solveren.android.sdk.api.error2.ApiError;

/**
 * 空のコミュニティ名。
 * <p>
 * コミュニティ名が入力されていない場合に発生します。
 * </p>
 */
public final class EmptyNameException extends ParameterException {

    /**
     * コンストラクタ。
     * @param details エラー内容
     */
    public EmptyNameException(final String details) {
        super(details);
    }

    @Override
    public final ApiError.ErrorCode getErrorCode() {
        // The fixed code COMMUNITY_EMPTY_NAME identifies this case without a check on the
        // exception's class.
        return ApiError.ErrorCode.COMMUNITY_EMPTY_NAME;
    }
}
