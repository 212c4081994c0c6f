/*
 * Common parent of the parameter errors, so one catch clause can handle them all.
 */
package jp.solveren.android.sdk.community.error;

/**
 * パラメーターエラー。
 */
public abstract class ParameterException extends ApiException {

    /**
     * コンストラクタ。
     * @param message エラー内容
     */
    public ParameterException(final String message) {
        super(message);
    }
}
