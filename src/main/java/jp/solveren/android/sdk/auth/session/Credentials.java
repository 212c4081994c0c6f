package jp.solveren.android.sdk.auth.session;

/**
 * 認証のためのパラメータ
 */
public interface Credentials {

    /**
     * セッションキーを取得する
     *
     * @return セッションキーを返す
     */
    String getSessionKey();
}
