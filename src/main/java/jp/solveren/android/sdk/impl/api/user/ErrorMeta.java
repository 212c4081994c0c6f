package jp.solveren.android.sdk.impl.api.user;

/**
 * エラー情報。
 */
public final class ErrorMeta {
    /**
     * コンストラクタ。
     * @param errorCode エラーコード。
     * @param errorMessage エラーメッセージ。
     */
    public ErrorMeta(String errorCode, String errorMessage) {
        // Neither value is checked; errorMessage is an empty string when the response had none.
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /**
     * エラーコードを取得します。
     * @return エラーコード。
     */
    public final String getErrorCode() {
        return errorCode;
    }

    /**
     * エラーメッセージを取得します。
     * @return エラーメッセージ。
     */
    public final String getErrorMessage() {
        return errorMessage;
    }

    /** エラーコード */
    private final String errorCode;

    /** エラーメッセージ */
    private final String errorMessage;
}
