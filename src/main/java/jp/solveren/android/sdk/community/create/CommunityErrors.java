/*
 * Groups package-private enums that name failure categories for community creation: invalid
 * parameters, community count limits and authorization failures.
 */
package jp.solveren.android.sdk.community.create;

public final class CommunityErrors {
    enum ParameterError {
        /**
         * The constants carry no codes, so their names and order are their only distinguishing
         * data.
         */
        INVALID_PARAMETER_OVER_NAME_LENGTH,
        INVALID_PARAMETER_EMPTY_NAME,
        INVALID_PARAMETER_INVALID_NAME,
        INVALID_PARAMETER_OVER_DESCRIPTION_LENGTH,
        INVALID_PARAMETER_OVER_TAG_LENGTH,
        INVALID_PARAMETER_OVER_TAG_COUNT,
        INVALID_PARAMETER_INVALID_TAG,
        INVALID_PARAMETER_PUBLIC
    }

    enum CommunityLimitError {
        OVER_COMMUNITY_CREATE_COUNT,
        OVER_COMMUNITY_FAVORITE_COUNT,
        OVER_COMMUNITY_CREATE_COUNT_PER_DAY
    }

    enum AuthError {
        UNAUTHENTICATED,
        UNAUTHORIZED,
        INVALID_PARAMETER,
        PERMISSION_DENIED,
        SYSTEM_ERROR
    }
}
