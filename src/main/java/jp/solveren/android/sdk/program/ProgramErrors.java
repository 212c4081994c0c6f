package jp.solveren.android.sdk.program;

/**
 * Errors specifically for Program related Api failures.
 */
public final class ProgramErrors {

    /**
     * Specific error types for program create related api failures.
     */
    enum ProgramErrorType {

        /**
         * Invalid parameters.
         */
        INVALID_PARAM,

        /**
         * User cannot broadcast with this community.
         */
        INVALID_PROGRAM_PROVIDER,

        /**
         * Standard user limitation.
         */
        STANDARD_USER_LIMITATION,

        /**
         * Unable to parse json.
         */
        JSON_PARSE_ERROR,

        /**
         * User already broadcasting a live.
         */
        OVERLAP_ANOTHER_PROGRAM,

        /**
         * User is penalized.
         */
        PENALIZED_USER,

        /**
         * Program count limit reached.
         */
        PROGRAM_COUNT_LIMITATION,

        /**
         * Program count limit per client reached.
         */
        PROGRAM_COUNT_PER_CLIENT_LIMITATION,
    }
}
