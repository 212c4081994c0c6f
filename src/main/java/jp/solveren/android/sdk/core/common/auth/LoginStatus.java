package jp.solveren.android.sdk.core.common.auth;

/**
 * Whether the session's login is done or has to be made again.
 */
public enum LoginStatus {
    LOGGED_IN,
    NEED_LOGIN;

    public boolean isLoggedIn() {
        // NEED_LOGIN is the only other value, so false means a new login is needed.
        return this == LOGGED_IN;
    }
}
