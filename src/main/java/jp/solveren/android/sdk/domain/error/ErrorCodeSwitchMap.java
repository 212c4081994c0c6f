/*
 * Builds, once when the class is initialised, a table that turns an ErrorCode constant into a
 * fixed small integer: the table is indexed by the constant's ordinal() and holds the number
 * written beside that constant in the static block. Reading errorCodeOrdinals[code.ordinal()]
 * therefore gives a number tied to the constant's name rather than its position in the enum, so
 * reordering ErrorCode changes ordinals but not the numbers returned. Numbers run from 1 to 105 in
 * the order the assignments appear, and every slot not assigned keeps Java's default 0, which
 * matches none of them. The JVM runs the static block once, completely, before any other thread
 * can read the field.
 */
package jp.solveren.android.sdk.domain.error;

import jp.solveren.android.sdk.api.error2.ApiError.ErrorCode;

// Maps each ApiError ordinal to a stable case index for switch statements;
// constants missing at runtime are skipped.
final class ErrorCodeSwitchMap {

    /**
     * Indexed by ErrorCode ordinal, not by case number. An entry holds 0 when its constant is not
     * listed below or was missing at runtime, and otherwise a value from 1 to 105. No two
     * constants share a value, because each listed constant has its own ordinal and receives its
     * own number.
     */
    static final int[] errorCodeOrdinals;

    static {
        // Sized from values().length of the ErrorCode class present at runtime, so every ordinal()
        // of that class is a valid index and no assignment below can go out of bounds; values() is
        // used only for its length. A new int array is all zeros, which is what leaves unlisted
        // constants at 0.
        errorCodeOrdinals = new int[ErrorCode.values().length];
        // Each assignment sits in its own try. Reading a constant that the loaded ErrorCode class
        // does not declare raises NoSuchFieldError when the field reference is resolved, and
        // catching it here lets the later tries still run, so one absent constant costs only its
        // own slot.
        try {
            // Example: if MAINTENANCE had ordinal 7, slot 7 would become 1, and a later lookup
            // with MAINTENANCE.ordinal() returns 1. If MAINTENANCE were absent at runtime, slot 7
            // would belong to some other constant and stay 0 unless that constant is listed too.
            errorCodeOrdinals[ErrorCode.MAINTENANCE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        // Numbers are handed out by position in this block, each one higher than the entry before.
        // Inserting a new entry in the middle would shift every later number by one, so additions
        // keep their value distinct only if existing numbers are left as they are.
        try {
            errorCodeOrdinals[ErrorCode.SESSION_ACCOUNT_LOCKED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        // Only NoSuchFieldError is caught; any other error, including one raised by values()
        // above, escapes the static block and makes the class fail to initialise.
        try {
            errorCodeOrdinals[ErrorCode.SESSION_INVALID_PARAM.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.SESSION_INVALID_CREDENTIAL.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.LOGIN_EMPTY_EMAIL_OR_PASSWORD.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.OAUTH_INSUFFICIENT_SCOPE.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.OAUTH_INVALID_TOKEN.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.OAUTH_TOKEN_REQUIRED.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.EASY_SIGN_UP_ALREADY_REGISTERED.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // Closely related constants such as EASY_SIGN_UP_INVALID_BIRTHDAY and
            // ACCOUNT_PROFILE_EMPTY_BIRTHDAY still get separate numbers, 10 and 11. Nothing in
            // this table merges two constants into one value, so any grouping of them has to
            // happen wherever the numbers are read.
            errorCodeOrdinals[ErrorCode.EASY_SIGN_UP_INVALID_BIRTHDAY.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.ACCOUNT_PROFILE_EMPTY_BIRTHDAY.ordinal()] = 11;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.EASY_SIGN_UP_INVALID_MAIL.ordinal()] = 12;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.ACCOUNT_BASIC_INFORMATION_INVALID_EMAIL.ordinal()] = 13;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.EASY_SIGN_UP_INVALID_NICKNAME.ordinal()] = 14;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.ACCOUNT_BASIC_INFORMATION_INVALID_NICKNAME.ordinal()] = 15;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.EASY_SIGN_UP_INVALID_PREFECTURE.ordinal()] = 16;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.ACCOUNT_PROFILE_EMPTY_PREFECTURE.ordinal()] = 17;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.EASY_SIGN_UP_INVALID_SEX.ordinal()] = 18;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.ACCOUNT_PROFILE_EMPTY_SEX.ordinal()] = 19;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.EASY_SIGN_UP_MAIL_NOT_CONFIRMED.ordinal()] = 20;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.EASY_SIGN_UP_REGISTERED_MAIL.ordinal()] = 21;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.EASY_SIGN_UP_PROFILE_PARSE_ERROR.ordinal()] = 22;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.EASY_SIGN_UP_PROFILE_UNKNOWN_ERROR.ordinal()] = 23;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // The LIVE entries from 24 to 31 are consecutive here, but that order comes from this
            // listing, not from ErrorCode's ordinals, which may differ.
            errorCodeOrdinals[ErrorCode.LIVE_HAS_ALREADY_ANOTHER_LIVE.ordinal()] = 24;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.LIVE_HAS_PENALTY.ordinal()] = 25;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.LIVE_LIVE_ENDED.ordinal()] = 26;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.LIVE_NOT_BROADCASTABLE_COMMUNITY.ordinal()] = 27;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.LIVE_STANDARD_USER_LIMIT.ordinal()] = 28;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.LIVE_SYSTEM_LIMIT.ordinal()] = 29;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.LIVE_SYSTEM_LIMIT_PER_CLIENT.ordinal()] = 30;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.LIVE_TOO_MANY_REQUESTS.ordinal()] = 31;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // USER_TOO_MANY_REQUESTS sits among the LIVE entries and so takes 32. Numbering
            // follows this listing only, not the prefix of the constant name.
            errorCodeOrdinals[ErrorCode.USER_TOO_MANY_REQUESTS.ordinal()] = 32;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.LIVE_USERINFO_NOT_REFLECTED.ordinal()] = 33;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.COMMUNITY_MAXIMUM_CREATE_COUNT_PER_DAY.ordinal()] = 34;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.COMMUNITY_MAXIMUM_CREATE_COUNT.ordinal()] = 35;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.COMMUNITY_MAXIMUM_FAVORITE_COUNT.ordinal()] = 36;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.GADGET_UPDATE_REQUIRED.ordinal()] = 37;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.UPLOAD_VALIDATION_TITLE_EMPTY.ordinal()] = 38;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.UPLOAD_VALIDATION_TITLE_OVER.ordinal()] = 39;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.UPLOAD_VALIDATION_TITLE_INVALID_CHARACTERS.ordinal()] = 40;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.UPLOAD_VALIDATION_DESCRIPTION_EMPTY.ordinal()] = 41;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.UPLOAD_VALIDATION_DESCRIPTION_OVER.ordinal()] = 42;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.UPLOAD_VALIDATION_DESCRIPTION_INVALID_CHARACTERS.ordinal()] = 43;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.VALIDATE_LIVE_SUPPORT_ERROR.ordinal()] = 44;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.VALIDATE_LIVE_SUPPORT_NULL_GPU_NAME_ERROR.ordinal()] = 45;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // The internal capture and encoder entries, 46 to 51, follow the same rule: each slot
            // is written at most once, because no constant appears twice in the block.
            errorCodeOrdinals[ErrorCode.INTERNAL_VIDEO_CAPTURE_UNKNOWN_ERROR.ordinal()] = 46;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.INTERNAL_VIDEO_CAPTURE_INITIALIZATION_FAILURE.ordinal()] = 47;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.INTERNAL_VIDEO_CAPTURE_ABORT_WITH_PAUSE.ordinal()] = 48;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.INTERNAL_VIDEO_ENCODER_IMPROBABLE_ERROR.ordinal()] = 49;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.INTERNAL_VIDEO_CAPTURE_ABORT_WITH_CONTINUATION.ordinal()] = 50;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.INTERNAL_AUDIO_ENCODER_IMPROBABLE_ERROR.ordinal()] = 51;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.LIVE_CLIENT_ID_MISMATCH_ERROR.ordinal()] = 52;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // INTERNAL_ERROR receives 53 like any other listed constant. Its slot is found through
            // its own ordinal, so its place in the enum has no effect on the value stored.
            errorCodeOrdinals[ErrorCode.INTERNAL_ERROR.ordinal()] = 53;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.JSON_PARSE_ERROR.ordinal()] = 54;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.RESPONSE_PARSE.ordinal()] = 55;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // UNKNOWN receives a real number, 56, which is distinct from the 0 left in unassigned
            // slots. A lookup that yields 0 therefore means the constant is not covered by this
            // table or was absent at runtime, not that it is UNKNOWN.
            errorCodeOrdinals[ErrorCode.UNKNOWN.ordinal()] = 56;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.HTTP_CLIENT_SERVICE.ordinal()] = 57;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // SESSION_ACCOUNT_BANNED and the SESSION entries after it (58 to 63) are listed apart
            // from the earlier SESSION entries (2 to 4), so equal prefixes do not imply
            // neighbouring numbers.
            errorCodeOrdinals[ErrorCode.SESSION_ACCOUNT_BANNED.ordinal()] = 58;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.SESSION_ACCOUNT_STOPPED.ordinal()] = 59;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.SESSION_INVALID_STATUS.ordinal()] = 60;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.SESSION_NO_PERSONAL_INFO.ordinal()] = 61;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.SESSION_UNEXPECTED_RESPONSE.ordinal()] = 62;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.SESSION_NO_PASSWORD.ordinal()] = 63;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // The OAUTH entries from 64 to 70 extend the earlier ones at 6 to 8. Each still
            // depends only on its own constant existing, so a missing OAUTH_INVALID_GRANT would
            // leave 64 unused while 65 onward are written as usual.
            errorCodeOrdinals[ErrorCode.OAUTH_INVALID_GRANT.ordinal()] = 64;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.OAUTH_INVALID_CLIENT.ordinal()] = 65;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.OAUTH_INVALID_REQUEST.ordinal()] = 66;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.OAUTH_INVALID_SCOPE.ordinal()] = 67;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.OAUTH_UNAUTHORIZED_CLIENT.ordinal()] = 68;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.OAUTH_UNSUPPORTED_GRANT_TYPE.ordinal()] = 69;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.OAUTH_TOO_MANY_TOKEN.ordinal()] = 70;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // EASY_SIGN_UP without a suffix is its own constant and takes 71. It is not a
            // catch-all for the prefixed EASY_SIGN_UP entries, which keep their own numbers.
            errorCodeOrdinals[ErrorCode.EASY_SIGN_UP.ordinal()] = 71;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.EASY_SIGN_UP_INVALID_ONE_TIME_TOKEN.ordinal()] = 72;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.EASY_SIGN_UP_INVALID_COUNTRY.ordinal()] = 73;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.EASY_SIGN_UP_INVALID_USER_SESSION.ordinal()] = 74;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.EASY_SIGN_UP_RESTRICTED_MAIL.ordinal()] = 75;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.EASY_SIGN_UP_RESTRICTED_REMOTE_ADDRESS.ordinal()] = 76;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.EASY_SIGN_UP_UNKNOWN_ERROR.ordinal()] = 77;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // USER_BAD_REQUEST through USER_NOT_FOUND take 78 to 81, in the same one-per-try
            // pattern, so a missing constant leaves a gap in the numbers rather than shifting the
            // ones after it.
            errorCodeOrdinals[ErrorCode.USER_BAD_REQUEST.ordinal()] = 78;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.USER_INVALID_MAINTENANCE_GROUP.ordinal()] = 79;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.USER_INVALID_PARAM.ordinal()] = 80;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.USER_NOT_FOUND.ordinal()] = 81;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // GADGET entries 82 to 87 are separate from GADGET_UPDATE_REQUIRED at 37, which was
            // listed earlier.
            errorCodeOrdinals[ErrorCode.GADGET_FORBIDDEN.ordinal()] = 82;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.GADGET_INVALID_PARAMS.ordinal()] = 83;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.GADGET_PATH_NOT_FOUND.ordinal()] = 84;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.GADGET_SERVER_BUSY.ordinal()] = 85;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.GADGET_TOO_MANY_REQUESTS.ordinal()] = 86;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.GADGET_UNAUTHORIZED.ordinal()] = 87;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.LIVE_BAD_REQUEST.ordinal()] = 88;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.LIVE_INVALID_COMMENT.ordinal()] = 89;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.LIVE_INVALID_PARAMS.ordinal()] = 90;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.LIVE_INVALID_PROGRAM_ID.ordinal()] = 91;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.LIVE_LIVE_NOT_STARTED.ordinal()] = 92;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.LIVE_METHOD_NOT_ALLOWED.ordinal()] = 93;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.LIVE_NOT_FOUND.ordinal()] = 94;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // The COMMUNITY validation entries take 95 to 104, after the COMMUNITY limit entries
            // at 34 to 36. Every one is assigned independently of the others.
            errorCodeOrdinals[ErrorCode.COMMUNITY_CONTAINS_INVALID_TAGS.ordinal()] = 95;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.COMMUNITY_CONTAINS_TOO_LONG_TAGS.ordinal()] = 96;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.COMMUNITY_EMPTY_NAME.ordinal()] = 97;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.COMMUNITY_INVALID_NAME.ordinal()] = 98;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.COMMUNITY_INVALID_OPEN.ordinal()] = 99;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.COMMUNITY_TOO_LONG_DESCRIPTION.ordinal()] = 100;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.COMMUNITY_TOO_LONG_NAME.ordinal()] = 101;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.COMMUNITY_TOO_MANY_TAGS.ordinal()] = 102;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.COMMUNITY_UNKNOWN_INVALID_PARAMETER.ordinal()] = 103;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            errorCodeOrdinals[ErrorCode.COMMUNITY_UNKNOWN_PERMISSION_DENIED.ordinal()] = 104;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // Last entry and highest number, 105. After this block the table is fully built and
            // nothing else in this class writes to it, so any ErrorCode constant added later reads
            // as 0 until an entry with a new number is added here.
            errorCodeOrdinals[ErrorCode.TWITTER_API.ordinal()] = 105;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
