/*
 * Thrown by CommunityCreator for a PERMISSION_DENIED error whose title is
 * OVER_COMMUNITY_CREATE_COUNT.
 */
package jp.solveren.android.sdk.community.error.limit;

import jp.solveren.android.sdk.community.error.LimitException;
import jp.solveren.android.sdk.api.error2.ApiError;

/**
 * 作成数制限超過。
 * <p>
 * 作成できるコミュニティの数の制限を超えた場合に発生します。
 * </p>
 */
public final class MaximumCreateCountException extends LimitException {

    /**
     * コンストラクタ。
     * @param details エラー内容
     */
    public MaximumCreateCountException(final String details) {
        super(details);
    }

    @Override
    public final ApiError.ErrorCode getErrorCode() {
        // The fixed code COMMUNITY_MAXIMUM_CREATE_COUNT lets callers identify this error without
        // checking its class.
        return ApiError.ErrorCode.COMMUNITY_MAXIMUM_CREATE_COUNT;
    }
}
