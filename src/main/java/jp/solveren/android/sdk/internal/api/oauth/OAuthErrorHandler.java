/*
 * Converts a parsed OAuth error into a thrown exception: the error code string selects an
 * ErrorType, and the ErrorType selects which exception carries the description. throwOAuthError
 * never returns normally on any path, so a caller can put it on its failure branch and rely on the
 * code after it running only on success.
 */
package jp.solveren.android.sdk.internal.api.oauth;

import jp.solveren.android.sdk.api.error.common.UnknownException;
import jp.solveren.android.sdk.api.error.oauth.OauthInvalidGrantException;
import jp.solveren.android.sdk.auth.oauth.error.InvalidClientError;
import jp.solveren.android.sdk.auth.oauth.error.InvalidRequestError;
import jp.solveren.android.sdk.auth.oauth.error.InvalidScopeError;
import jp.solveren.android.sdk.auth.oauth.error.UnauthorizedClientError;
import jp.solveren.android.sdk.auth.oauth.error.UnsupportedGrantTypeError;
import jp.solveren.android.sdk.api.util.Strings;

/**
 * OAuth2 エラーレスポンスを例外Throw。
 *
 */
public final class OAuthErrorHandler {

    public static void throwOAuthError(OAuthError oauthError) throws UnknownException, OauthInvalidGrantException, InvalidClientError, InvalidRequestError, InvalidScopeError, UnauthorizedClientError, UnsupportedGrantTypeError {
        try {
            // Codes match exactly and case-sensitively; an unknown or null code makes fromCode
            // throw IllegalArgumentException, which the catch below turns into UnknownException.
            ErrorType errorType = ErrorType.fromCode(oauthError.getError());
            String description = oauthError.getErrorDescription();
            switch (errorType) {
                case INVALID_REQUEST:
                    throw new InvalidRequestError(description);
                case INVALID_CLIENT:
                    throw new InvalidClientError(description);
                case INVALID_GRANT:
                    // refresh token invalid
                    throw new OauthInvalidGrantException(description);
                case UNAUTHORIZED_CLIENT:
                    throw new UnauthorizedClientError(description);
                case UNSUPPORTED_GRANT_TYPE:
                    throw new UnsupportedGrantTypeError(description);
                case INVALID_SCOPE:
                    throw new InvalidScopeError(description);
            }
            // Reached only if an ErrorType constant has no case above, since each listed case
            // throws first.
            throw new UnknownException();
        } catch (IllegalArgumentException e) {
            throw new UnknownException();
        }
    }

    /**
     * Each constant holds the string the token endpoint sends in the error field of its body.
     */
    enum ErrorType {
        INVALID_REQUEST("invalid_request"),
        INVALID_CLIENT("invalid_client"),
        INVALID_GRANT("invalid_grant"),
        UNAUTHORIZED_CLIENT("unauthorized_client"),
        UNSUPPORTED_GRANT_TYPE("unsupported_grant_type"),
        INVALID_SCOPE("invalid_scope")
        ;
        public String code;
        ErrorType(String code) {
            this.code = code;
        }

        /**
         * Linear scan over all constants: "invalid_scope" matches INVALID_SCOPE, while
         * "Invalid_Scope" matches none and throws.
         */
        public static ErrorType fromCode(String code) {
            for (ErrorType t : ErrorType.values()) {
                if (t.code.equals(code)) {
                    return t;
                }
            }
            throw new IllegalArgumentException(Strings.format("Invalid error type: %s", code));
        }
    }

}
