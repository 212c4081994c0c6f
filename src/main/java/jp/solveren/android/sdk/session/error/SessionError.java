/*
 * Base for the session errors: it hands the message to ApiFailureException and also keeps its own
 * copy, while each subclass supplies getErrorCode.
 */
package jp.solveren.android.sdk.session.error;

import jp.solveren.android.sdk.api.error2.ApiFailureException;

/**
 * セッション関連エラーの基底クラスです。
 */
public abstract class SessionError extends ApiFailureException {

    private String message;

    public SessionError(String message) {
        super(message);
        this.message = message;
    }
}
