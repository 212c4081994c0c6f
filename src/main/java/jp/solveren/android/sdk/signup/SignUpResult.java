package jp.solveren.android.sdk.signup;

/**
 * 簡単ニコニコユーザー登録結果のデータinterface。
 */
public interface SignUpResult {

    /**
     * ニコニコユーザーIDを取得する。
     * @return ユーザーID。
     */
    public int getUserId();

    /**
     * セッションキーを取得する。
     * @return セッションキー。
     */
    public String getSessionKey();

    /**
     * ニックネームを取得する。
     * @return ニックネーム。
     */
    public String getNickname();
}
