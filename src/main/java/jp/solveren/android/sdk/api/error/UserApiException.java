/*
 * Abstract base for the user API exceptions; it only passes the detail message up to
 * ApiFailureException.
 */
package jp.solveren.android.sdk.api.error;

import jp.solveren.android.sdk.api.error2.ApiFailureException;

/**
 * ユーザAPIで発生したエラーを示す抽象例外。
 */
public abstract class UserApiException extends ApiFailureException {

    public UserApiException(String detailMessage) {
        super(detailMessage);
    }
}
