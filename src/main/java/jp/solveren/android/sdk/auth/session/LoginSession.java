package jp.solveren.android.sdk.auth.session;

import java.util.Calendar;

/**
 * ログインセッションの情報
 */
public final class LoginSession implements Credentials {

    private final String sessionKey;
    /**
     * The expiry and user ID are stored but only the session key is exposed through the
     * Credentials interface.
     */
    private final Calendar expireDate;
    private final long userId;

    /**
     * コンストラクタ。
     *
     * @param sessionKey セッションキー
     * @param expireDate セッションの有効期限
     * @param userId ログインしたユーザーのID
     */
    public LoginSession(String sessionKey, Calendar expireDate, long userId) {
        this.sessionKey = sessionKey;
        this.expireDate = expireDate;
        this.userId = userId;
    }

    /**
     * セッションキーを取得する
     *
     * @return セッションキーを返す
     */
    @Override
    public String getSessionKey() {
        return sessionKey;
    }
}
