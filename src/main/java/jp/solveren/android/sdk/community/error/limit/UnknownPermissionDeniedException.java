/*
 * Thrown by CommunityCreator when a permission error's title names no CommunityLimitError
 * constant.
 */
package jp.solveren.android.sdk.community.error.limit;

import jp.solveren.android.sdk.community.error.LimitException;
import jp.solveren.android.sdk.api.error2.ApiError;

/**
 * 権限がありません。
 * <p>
 * 未知の権限エラーが返された場合に発生します。
 * </p>
 */
public final class UnknownPermissionDeniedException extends LimitException {

    /**
     * コンストラクタ。
     * @param details エラー内容
     */
    public UnknownPermissionDeniedException(final String details) {
        super(details);
    }

    @Override
    public final ApiError.ErrorCode getErrorCode() {
        // Callers get this single code for every unrecognised limit title, with the server's
        // detail kept as the message.
        return ApiError.ErrorCode.COMMUNITY_UNKNOWN_PERMISSION_DENIED;
    }
}
