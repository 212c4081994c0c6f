package jp.solveren.android.sdk.signup;

/**
 * The account created by an easy sign-up, as the register API answered it.
 */
public final class SignUpResponse implements SignUpResult {

    private final String sessionKey;
    private final String nickname;
    private final int userId;

    /**
     * The mail address is accepted but not kept; only the session key, nickname and user id can be
     * read back.
     */
    SignUpResponse(String sessionKey, String nickname, int userId, String mail) {
        this.sessionKey = sessionKey;
        this.nickname = nickname;
        this.userId = userId;
    }

    @Override
    public int getUserId() {
        return userId;
    }

    @Override
    public String getSessionKey() {
        return sessionKey;
    }

    @Override
    public String getNickname() {
        return nickname;
    }
}
