/*
 * Turns a parsed API error response into a checked exception. The error code string is matched by
 * exact name against the nested ErrorCode enum, and each constant maps to one exception that
 * carries the server's message. The handlers call this last, after their own endpoint-specific
 * codes have been tried, so it covers the codes shared by every endpoint. A code that matches no
 * constant becomes an UnknownException with no message, so for a parsed response this method
 * always ends by throwing.
 */
package jp.solveren.android.sdk.api.model;

import jp.solveren.android.sdk.api.error.common.InternalErrorException;
import jp.solveren.android.sdk.api.error.common.MaintenanceException;
import jp.solveren.android.sdk.api.error.common.UnknownException;
import jp.solveren.android.sdk.api.error.oauth.OauthInsufficientScopeException;
import jp.solveren.android.sdk.api.error.oauth.OauthInvalidGrantException;
import jp.solveren.android.sdk.api.error.oauth.OauthInvalidTokenException;
import jp.solveren.android.sdk.api.error.oauth.OauthTokenRequiredException;
import jp.solveren.android.sdk.api.error.oauth.OauthTooManyTokenException;
import jp.solveren.android.sdk.internal.api.live.error.LiveMethodNotAllowedException;
import jp.solveren.android.sdk.internal.api.live.error.LiveNotFoundException;
import jp.solveren.android.sdk.internal.api.live.error.LiveTooManyRequestsException;

public final class ApiErrorThrower {

    /**
     * Each of the ten ErrorCode constants has a case that throws. For example, "MAINTENANCE"
     * throws MaintenanceException with the server message. "maintenance" in lower case throws
     * UnknownException, because the match is case-sensitive.
     */
    public static void throwForResponse(ErrorResponse errorResponse)
            throws InternalErrorException, MaintenanceException, UnknownException, OauthInvalidTokenException,
            OauthTokenRequiredException, OauthTooManyTokenException, OauthInsufficientScopeException,
            OauthInvalidGrantException, LiveMethodNotAllowedException, LiveNotFoundException,
            LiveTooManyRequestsException {
        try {
            // valueOf throws IllegalArgumentException for any name not declared in ErrorCode. That
            // exception is what sends unrecognised codes to the catch block below.
            ErrorCode errorCode = ErrorCode.valueOf(errorResponse.getErrorCode());
            String message = errorResponse.getErrorMessage();
            switch (errorCode) {
                case INTERNAL_ERROR:
                    throw new InternalErrorException(message);
                case MAINTENANCE:
                    throw new MaintenanceException(message);
                case INVALID_TOKEN:
                    throw new OauthInvalidTokenException(message);
                case TOKEN_REQUIRED:
                    throw new OauthTokenRequiredException(message);
                case TOO_MANY_TOKEN:
                    throw new OauthTooManyTokenException(message);
                case INSUFFICIENT_SCOPE:
                    throw new OauthInsufficientScopeException(message);
                case INVALID_GRANT:
                    throw new OauthInvalidGrantException(message);
                case METHOD_NOT_ALLOWED:
                    throw new LiveMethodNotAllowedException(message);
                case NOT_FOUND:
                    throw new LiveNotFoundException(message);
                case TOO_MANY_REQUESTS:
                    throw new LiveTooManyRequestsException(message);
            }
        } catch (IllegalArgumentException e) {
            // The server message is not passed on here, so callers see no text for unknown codes.
            throw new UnknownException();
        }
    }

    /**
     * Constant names must equal the server's errorCode strings exactly, because matching is by
     * name. A new constant also needs a case in the switch, or a code with that name would leave
     * the method without throwing.
     */
    enum ErrorCode {
        MAINTENANCE,
        METHOD_NOT_ALLOWED,
        TOO_MANY_REQUESTS,
        INTERNAL_ERROR,
        NOT_FOUND,
        INVALID_GRANT,
        TOKEN_REQUIRED,
        TOO_MANY_TOKEN,
        INVALID_TOKEN,
        INSUFFICIENT_SCOPE,
    }
}
