package jp.solveren.android.sdk.community2;

/**
 * Errors specifically for Community related Api failures.
 */
public final class CommunityErrors {

    /**
     * Specific error types for community related api failures.
     */
    enum ErrorType {

        /**
         * User is penalized.
         */
        PENALIZED_USER,
    }
}
