/*
 * Holds the integer result code parsed from a successful registration response.
 */
package jp.solveren.android.sdk.auth.profile;

public final class ProfileResultCode implements ProfileResult {

    private final int code;

    public ProfileResultCode(int code) {
        this.code = code;
    }
}
