package jp.solveren.android.sdk.auth.profile;

/**
 * Profile registration result.
 */
public interface ProfileResult {
}
