package jp.solveren.android.sdk.domain.session;

import android.content.Context;

import jp.solveren.android.sdk.core.base.setting.PublishPreferences;
import jp.solveren.android.sdk.core.base.setting.SessionStore;
import jp.solveren.android.sdk.core.base.setting.TokenStore;
import jp.solveren.android.sdk.core.base.setting.VideoQuality;
import jp.solveren.android.sdk.account.AccountInfo;
import jp.solveren.android.sdk.account.PremiumAccountInfo;
import jp.solveren.android.sdk.core.model.twitter.auth.TwitterToken;
import jp.solveren.android.sdk.domain.user.ArchivedUserInfoStore;
import jp.solveren.android.sdk.domain.user.UserInfoStore;

/**
 * セッションに設定された設定値の情報を保持するクラスです。
 * 
 */
public final class SessionSettings implements SessionStore {

    /**
     * Holds session values; video quality, sharing and the current user id live only in memory,
     * while tokens, user info and publish settings come from per-store preferences.
     */
    private final OAuthTokenStore oauthTokenStore;
    private final TwitterTokenStore twitterTokenStore;
    private final UserInfoStore credentialStore;
    private final PublishPreferences publishSettings;

    private int videoQuality;
    private boolean sharingEnabled;
    private String currentUserId;

    /**
     * コンストラクタ。
     * 
     * @param context
     *            {@link Context}
     */
    public SessionSettings(Context context) {
        // Sharing is not set and starts as false, the Java default.
        currentUserId = null;
        videoQuality = VideoQuality.DEFAULT;
        credentialStore = new ArchivedUserInfoStore(context);
        oauthTokenStore = new OAuthTokenStore(context);
        twitterTokenStore = new TwitterTokenStore(context);
        publishSettings = new PublishSettings(context);
    }

    @Override
    public final TokenStore<AccountInfo> getOAuthTokenStore() {
        return oauthTokenStore;
    }

    @Override
    public final void setVideoQuality(int videoQuality) {
        this.videoQuality = videoQuality;
    }

    @Override
    public final void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    @Override
    public final void setUserInfo(PremiumAccountInfo userInfo) {
        credentialStore.setUserInfo(userInfo);
    }

    @Override
    public final void setSharingEnabled(boolean sharingEnabled) {
        this.sharingEnabled = sharingEnabled;
    }

    @Override
    public final TokenStore<TwitterToken> getTwitterTokenStore() {
        return twitterTokenStore;
    }

    @Override
    public final PremiumAccountInfo getUserInfo() {
        // User info is hidden while no OAuth token is held, even if a copy is still stored.
        return oauthTokenStore.hasToken() ? credentialStore.getUserInfo() : null;
    }

    @Override
    public final String getCurrentUserId() {
        return currentUserId;
    }

    @Override
    public final PublishPreferences getPublishSettings() {
        return publishSettings;
    }

    @Override
    public final int getVideoQuality() {
        return videoQuality;
    }

    @Override
    public final boolean isSharingEnabled() {
        return sharingEnabled;
    }

}
