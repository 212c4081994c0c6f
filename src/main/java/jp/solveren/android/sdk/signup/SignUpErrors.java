/*
 * Lists the error types that a sign-up error reply can name. SignUpResponseParser maps each one to
 * its matching exception, and maps UNDEFINED or an unknown name to UnknownException.
 */
package jp.solveren.android.sdk.signup;

/**
 * 簡単ユーザー登録エラーの定義クラス。
 */
public final class SignUpErrors {

    /**
     * valueOf matches constant names case-sensitively against the type element's text, so renaming
     * a constant changes which replies it catches.
     */
    public static enum SignUpErrorType {

        /**
         * ワンタイムトークンが有効ではありません。
         */
        INVALID_TOKEN,
        /**
         * メールアドレスが無効です。
         */
        INVALID_MAIL,
        /**
         * ニックネームが無効です。
         */
        INVALID_NICKNAME,
        /**
         * 不明エラー。
         */
        UNKNOWN_ERROR,
        /**
         * メールアドレスが既に使用されています。
         */
        REGISTERED_MAIL,
        /**
         * メールアドレスが制限されています。
         */
        RESTRICTED_MAIL,
        /**
         * 接続元IPアドレスが制限されています。
         */
        RESTRICTED_REMOTE_ADDR,
        /**
         * 未定義のエラータイプ。
         */
        UNDEFINED

    }
}
