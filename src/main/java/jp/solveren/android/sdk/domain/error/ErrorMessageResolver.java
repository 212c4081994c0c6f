/*
 * Turns an API error code into text for the user: getErrorMessage picks a string resource for the
 * code, then passes that text to formatErrorMessage, which appends the code's number after a
 * localized prefix. Many codes share one resource, and any code not named in the switch falls back
 * to the network-failure message. Both methods are static and read all text from the Resources
 * passed in.
 */
package jp.solveren.android.sdk.domain.error;

import android.content.res.Resources;

import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.api.util.Strings;

public final class ErrorMessageResolver {

    /**
     * Switching on a null error throws NullPointerException, so callers must pass a code.
     */
    public static String getErrorMessage(Resources res, ApiError.ErrorCode error) {

        // Set in every branch, default included, so it is assigned once the switch ends.
        int id;
        switch (error) {
            case MAINTENANCE:
                id = R.string.niconico_sdk_prefix_error_server_maintenance;
                break;
            // All three OAuth token failures show the same invalid-token message.
            case OAUTH_INVALID_TOKEN:
            case OAUTH_TOKEN_REQUIRED:
            case OAUTH_INSUFFICIENT_SCOPE:
                id = R.string.niconico_sdk_prefix_error_invalid_token;
                break;
            // Limits reached at system, client or user level share one too-many-requests message.
            case LIVE_SYSTEM_LIMIT:
            case LIVE_SYSTEM_LIMIT_PER_CLIENT:
            case LIVE_TOO_MANY_REQUESTS:
            case USER_TOO_MANY_REQUESTS:
                id = R.string.niconico_sdk_prefix_error_too_many_requests;
                break;
            case GADGET_UPDATE_REQUIRED:
                id = R.string.niconico_sdk_prefix_error_update_required;
                break;

            // A locked account gets its own message, apart from the invalid-credential group
            // below.
            case SESSION_ACCOUNT_LOCKED:
                id = R.string.niconico_sdk_prefix_loginview_account_locked_error;
                break;

            // Wrong credentials, bad parameters and an empty email or password all show one
            // message, so the text does not say which of them occurred.
            case SESSION_INVALID_CREDENTIAL:
            case SESSION_INVALID_PARAM:
            case LOGIN_EMPTY_EMAIL_OR_PASSWORD:
                id = R.string.niconico_sdk_prefix_loginview_invalid_credential_error;
                break;

            case LIVE_LIVE_ENDED:
                id = R.string.niconico_sdk_prefix_live_oauth_error_failed_live_ended;
                break;

            case LIVE_HAS_PENALTY:
                id = R.string.niconico_sdk_prefix_live_oauth_error_has_penalty;
                break;

            case LIVE_NOT_BROADCASTABLE_COMMUNITY:
                id = R.string.niconico_sdk_prefix_live_oauth_error_not_broadcastable_community;
                break;

            case LIVE_STANDARD_USER_LIMIT:
                id = R.string.niconico_sdk_prefix_live_oauth_error_standard_user_limit;
                break;

            case LIVE_USERINFO_NOT_REFLECTED:
                id = R.string.niconico_sdk_prefix_live_create_error_userinfo_not_reflected;
                break;

            case LIVE_HAS_ALREADY_ANOTHER_LIVE:
                id = R.string.niconico_sdk_prefix_live_oauth_error_has_already_another_live;
                break;

            case COMMUNITY_MAXIMUM_CREATE_COUNT:
                id = R.string.niconico_sdk_prefix_community_create_error_maximum_create_count;
                break;

            case COMMUNITY_MAXIMUM_CREATE_COUNT_PER_DAY:
                id = R.string.niconico_sdk_prefix_community_create_error_maximum_create_count_per_day;
                break;

            case COMMUNITY_MAXIMUM_FAVORITE_COUNT:
                id = R.string.niconico_sdk_prefix_community_create_error_maximum_favorite_count;
                break;

            // Each easy sign-up code is paired with the account-profile code for the same field;
            // the same pairing follows for birthday, sex, nickname and mail.
            case EASY_SIGN_UP_INVALID_PREFECTURE:
            case ACCOUNT_PROFILE_EMPTY_PREFECTURE:
                id = R.string.niconico_sdk_prefix_account_create_error_invalid_prefecture;
                break;

            case EASY_SIGN_UP_INVALID_BIRTHDAY:
            case ACCOUNT_PROFILE_EMPTY_BIRTHDAY:
                id = R.string.niconico_sdk_prefix_account_create_error_invalid_birthday;
                break;

            case EASY_SIGN_UP_INVALID_SEX:
            case ACCOUNT_PROFILE_EMPTY_SEX:
                id = R.string.niconico_sdk_prefix_account_create_error_invalid_sex;
                break;

            case EASY_SIGN_UP_ALREADY_REGISTERED:
                id = R.string.niconico_sdk_prefix_account_create_error_already_registered;
                break;

            case EASY_SIGN_UP_INVALID_NICKNAME:
            case ACCOUNT_BASIC_INFORMATION_INVALID_NICKNAME:
                id = R.string.niconico_sdk_prefix_account_create_error_invalid_nickname;
                break;

            case EASY_SIGN_UP_INVALID_MAIL:
            case ACCOUNT_BASIC_INFORMATION_INVALID_EMAIL:
                id = R.string.niconico_sdk_prefix_account_create_error_invalid_mail;
                break;

            case EASY_SIGN_UP_REGISTERED_MAIL:
                id = R.string.niconico_sdk_prefix_account_create_error_registered_mail;
                break;

            case EASY_SIGN_UP_MAIL_NOT_CONFIRMED:
                id = R.string.niconico_sdk_prefix_account_create_error_mail_not_confirmed;
                break;

            // Parse and unknown profile errors both map to the internal-failure message.
            case EASY_SIGN_UP_PROFILE_PARSE_ERROR:
            case EASY_SIGN_UP_PROFILE_UNKNOWN_ERROR:
                id = R.string.niconico_sdk_prefix_account_create_error_profile_internal_failed;
                break;

            // Title and description each get separate messages for empty, too long and invalid
            // characters.
            case UPLOAD_VALIDATION_TITLE_EMPTY:
                id = R.string.niconico_sdk_prefix_live_create_error_title_empty;
                break;

            case UPLOAD_VALIDATION_TITLE_OVER:
                id = R.string.niconico_sdk_prefix_live_create_error_title_over_the_limit;
                break;

            case UPLOAD_VALIDATION_TITLE_INVALID_CHARACTERS:
                id = R.string.niconico_sdk_prefix_live_create_error_title_invalid_characters;
                break;

            case UPLOAD_VALIDATION_DESCRIPTION_EMPTY:
                id = R.string.niconico_sdk_prefix_live_create_error_description_empty;
                break;

            case UPLOAD_VALIDATION_DESCRIPTION_OVER:
                id = R.string.niconico_sdk_prefix_live_create_error_description_over_the_limit;
                break;

            case UPLOAD_VALIDATION_DESCRIPTION_INVALID_CHARACTERS:
                id = R.string.niconico_sdk_prefix_live_create_error_description_invalid_characters;
                break;

            // A missing GPU name is reported with the general live-support validation message.
            case VALIDATE_LIVE_SUPPORT_ERROR:
            case VALIDATE_LIVE_SUPPORT_NULL_GPU_NAME_ERROR:
                id = R.string.niconico_sdk_prefix_live_support_validation_error;
                break;

            // These four share the message for a publishing error with pause, while abort with
            // continuation below maps to the plain publishing error.
            case INTERNAL_VIDEO_CAPTURE_UNKNOWN_ERROR:
            case INTERNAL_VIDEO_CAPTURE_INITIALIZATION_FAILURE:
            case INTERNAL_VIDEO_ENCODER_IMPROBABLE_ERROR:
            case INTERNAL_VIDEO_CAPTURE_ABORT_WITH_PAUSE:
                id = R.string.niconico_sdk_prefix_internal_video_publishing_error_and_pause;
                break;

            case INTERNAL_VIDEO_CAPTURE_ABORT_WITH_CONTINUATION:
                id = R.string.niconico_sdk_prefix_internal_video_publishing_error;
                break;

            // The audio encoder's error has its own pause message, separate from the video ones.
            case INTERNAL_AUDIO_ENCODER_IMPROBABLE_ERROR:
                id = R.string.niconico_sdk_prefix_internal_audio_publishing_error_and_pause;
                break;

            case LIVE_CLIENT_ID_MISMATCH_ERROR:
                id = R.string.niconico_sdk_prefix_livecreateview_client_id_mismatch_error;
                break;

            // Any code not named above gets the network-failure message, so every code yields some
            // text.
            default:
                id = R.string.niconico_sdk_prefix_error_network_failed;
                break;
        }

        // Every resolved message goes through formatErrorMessage, so the shown text ends with the
        // numeric code.
        return formatErrorMessage(res, error, res.getString(id));
    }

    /**
     * Accepts any message text, not only resource strings chosen by getErrorMessage, and adds the
     * same code suffix.
     */
    public static String formatErrorMessage(Resources res,
            ApiError.ErrorCode error, String message) {
        // The pattern places the message, a newline, then in parentheses the prefix directly
        // followed by the code number; with prefix P and code 42 the second line reads (P42).
        // Integer.valueOf boxes the int for the format arguments.
        return Strings.format("%s\n(%s%d)",
                message, res.getString(R.string.niconico_sdk_prefix_error_code_prefix),
                Integer.valueOf(error.getCode()));
    }
}
