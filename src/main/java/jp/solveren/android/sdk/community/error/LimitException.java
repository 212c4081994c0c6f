package jp.solveren.android.sdk.community.error;

/**
 * 制限エラー。
 */
public abstract class LimitException extends ApiException {

    /**
     * コンストラクタ。
     * @param message エラー内容
     */
    public LimitException(final String message) {
        // Common base for account limit and permission denials, so callers can catch them
        // together.
        super(message);
    }
}
