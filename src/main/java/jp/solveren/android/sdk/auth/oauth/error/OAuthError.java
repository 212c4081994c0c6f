/*
 * Common base of the OAuth errors; each subclass forwards its message here and overrides
 * getErrorCode.
 */
package jp.solveren.android.sdk.auth.oauth.error;

import jp.solveren.android.sdk.api.error2.ApiError;

/**
 * 認証および認可のエラーをあらわす例外。
 */
public abstract class OAuthError extends ApiError {

    private String message;

    public OAuthError(String message) {
        super(message);
        this.message = message;
    }
}
