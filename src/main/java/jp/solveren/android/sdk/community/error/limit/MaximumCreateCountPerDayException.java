/*
 * Thrown by CommunityCreator for a PERMISSION_DENIED error whose title is
 * OVER_COMMUNITY_CREATE_COUNT_PER_DAY.
 */
package jp.solveren.android.sdk.community.error.limit;

import jp.solveren.android.sdk.community.error.LimitException;
import jp.solveren.android.sdk.api.error2.ApiError;

/**
 * 日毎の作成数制限超過。
 * <p>
 * 1日あたりの作成数の制限を超えた場合に発生します。
 * </p>
 */
public final class MaximumCreateCountPerDayException extends LimitException {

    /**
     * コンストラクタ。
     * @param details エラー内容
     */
    public MaximumCreateCountPerDayException(final String details) {
        super(details);
    }

    @Override
    public final ApiError.ErrorCode getErrorCode() {
        // This is the daily-limit code, so callers can tell it apart from the overall create-count
        // limit.
        return ApiError.ErrorCode.COMMUNITY_MAXIMUM_CREATE_COUNT_PER_DAY;
    }
}
