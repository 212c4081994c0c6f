/*
 * Immutable pair of the error code and description from an OAuth token endpoint error body;
 * OAuthErrorParser builds it and OAuthErrorHandler reads the code to choose an exception.
 */
package jp.solveren.android.sdk.internal.api.oauth;

public final class OAuthError {
    private final String error;
    private final String errorDescription;

    public OAuthError(String error, String errorDescription) {
        this.error = error;
        this.errorDescription = errorDescription;
    }

    /**
     * エラーコードを返す。
     *
     * @return エラーコード。
     */
    public final String getError() {
        return error;
    }

    /**
     * エラーの説明テキストを返す。
     *
     * @return エラーの説明テキスト。
     */
    public final String getErrorDescription() {
        return errorDescription;
    }
}
