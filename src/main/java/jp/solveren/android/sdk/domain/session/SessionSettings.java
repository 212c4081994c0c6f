/*
 * Session-wide PlaybackConfig that mixes in-memory values with persistent stores. The constructor
 * builds the user-info, OAuth token, Twitter token and publish-settings stores from the context,
 * and each of those reads its saved state right away. Video quality, sharing, current user,
 * dialog, login, gadget and UI state live only in fields and start from defaults in every new
 * instance. getUserInfo links the two sides by checking the OAuth store.
 */
package jp.solveren.android.sdk.domain.session;

import android.content.Context;

import jp.solveren.android.sdk.api.model2.PlaybackConfig;
import jp.solveren.android.sdk.api.model2.QualitySettings;
import jp.solveren.android.sdk.api.model2.ValueStore;
import jp.solveren.android.sdk.core.base.setting.VideoQuality;
import jp.solveren.android.sdk.account.AccountInfo;
import jp.solveren.android.sdk.account.PremiumAccountInfo;
import jp.solveren.android.sdk.oauth.Token;
import jp.solveren.android.sdk.backend.core.state.UiState;
import jp.solveren.android.sdk.api.util.config.GadgetState;
import jp.solveren.android.sdk.core.common.auth.LoginStatus;
import jp.solveren.android.sdk.domain.user.ArchivedUserInfoStore;
import jp.solveren.android.sdk.domain.user.UserInfoStore;

/**
 * セッションに設定された設定値の情報を保持するクラスです。
 * 
 */
public final class SessionSettings implements PlaybackConfig {

    private final OAuthTokenStore oauthTokenStore;
    private final TwitterTokenStore twitterTokenStore;
    private final UserInfoStore credentialStore;
    private final QualitySettings publishSettings;

    private int videoQuality;
    private boolean sharingEnabled;
    private String currentUserId;
    private boolean dialogShowing;
    // Until the setup call after a login has been sent, the session needs a login.
    private LoginStatus loginStatus = LoginStatus.NEED_LOGIN;

    private GadgetState gadgetState = GadgetState.NORMAL;
    /**
     * Null until setUiState is called.
     */
    private UiState uiState;

    /**
     * コンストラクタ。
     * 
     * @param context
     *            {@link Context}
     */
    public SessionSettings(Context context) {
        // sharingEnabled and dialogShowing are left at Java's default of false.
        currentUserId = null;
        videoQuality = VideoQuality.DEFAULT;
        credentialStore = new ArchivedUserInfoStore(context);
        oauthTokenStore = new OAuthTokenStore(context);
        twitterTokenStore = new TwitterTokenStore(context);
        publishSettings = new PublishSettings(context);
    }

    @Override
    public final ValueStore<AccountInfo> getTokenStore() {
        // Saving or clearing through the returned store changes what getUserInfo returns, since
        // that method checks the same store's hasToken.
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
        // Stored whatever the login state, but getUserInfo hides it while the OAuth store holds no
        // token.
        credentialStore.setUserInfo(userInfo);
    }

    @Override
    public final void setSharingEnabled(boolean sharingEnabled) {
        this.sharingEnabled = sharingEnabled;
    }

    @Override
    public final ValueStore<Token> getTwitterTokenStore() {
        return twitterTokenStore;
    }

    @Override
    public final PremiumAccountInfo getUserInfo() {
        // After the OAuth store is cleared this returns null even though user info may still be
        // held by the user-info store.
        return oauthTokenStore.hasToken() ? credentialStore.getUserInfo() : null;
    }

    @Override
    public final String getCurrentUserId() {
        return currentUserId;
    }

    @Override
    public final QualitySettings getSettings() {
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

    @Override
    public final boolean isDialogShowing() {
        return dialogShowing;
    }

    @Override
    public final void setDialogShowing(boolean dialogShowing) {
        this.dialogShowing = dialogShowing;
    }

    @Override
    public final LoginStatus getLoginStatus() {
        return loginStatus;
    }

    @Override
    public final void setLoginStatus(LoginStatus loginStatus) {
        this.loginStatus = loginStatus;
    }

    @Override
    public final UiState getUiState() {
        return uiState;
    }

    @Override
    public final void setUiState(UiState uiState) {
        this.uiState = uiState;
    }

    @Override
    public final GadgetState getGadgetState() {
        return gadgetState;
    }

    @Override
    public final void setGadgetState(GadgetState gadgetState) {
        this.gadgetState = gadgetState;
    }
}
