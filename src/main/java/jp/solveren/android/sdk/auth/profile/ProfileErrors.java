package jp.solveren.android.sdk.auth.profile;

/**
 * Holds the reason names matched by exact name against the error type text from the server.
 */
public final class ProfileErrors {

    /** Reason type for profile signup failure. */
    enum Reason {
        /**
         * These constant names must match the server's type strings exactly, since valueOf is used
         * for the lookup.
         */
        NOT_CONFIRMED_MAIL,
        REGISTERED_PROFILE,
        INVALID_SEX,
        INVALID_BIRTHDAY,
        INVALID_COUNTRY,
        INVALID_PREFECTURE
    }
}
