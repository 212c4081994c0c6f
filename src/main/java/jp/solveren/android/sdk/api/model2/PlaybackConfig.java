/*
 * Per-session playback and UI state, exposed as getter and setter pairs. It holds the current user
 * id and account info, video quality, sharing, dialog visibility, login status, UI state and
 * gadget state. Publishing options are reached through getSettings instead of being set here.
 */
package jp.solveren.android.sdk.api.model2;

import jp.solveren.android.sdk.account.AccountInfo;
import jp.solveren.android.sdk.account.PremiumAccountInfo;
import jp.solveren.android.sdk.oauth.Token;
import jp.solveren.android.sdk.backend.core.state.UiState;
import jp.solveren.android.sdk.api.util.config.GadgetState;
import jp.solveren.android.sdk.core.common.auth.LoginStatus;

/**
 * Mutable playback settings. The OAuth and Twitter tokens are held in ValueStores that callers
 * set and clear, not in plain fields.
 */
public interface PlaybackConfig {

    String getCurrentUserId();

    PremiumAccountInfo getUserInfo();

    void setUserInfo(PremiumAccountInfo premiumAccountInfo);

    int getVideoQuality();

    void setVideoQuality(int videoQuality);

    boolean isSharingEnabled();

    void setSharingEnabled(boolean sharingEnabled);

    void setCurrentUserId(String currentUserId);

    /**
     * This store is typed on AccountInfo, not on Token; only the Twitter store holds a Token.
     */
    ValueStore<AccountInfo> getTokenStore();

    ValueStore<Token> getTwitterTokenStore();

    QualitySettings getSettings();

    boolean isDialogShowing();

    void setDialogShowing(boolean showing);

    LoginStatus getLoginStatus();

    void setLoginStatus(LoginStatus loginStatus);

    UiState getUiState();

    void setUiState(UiState uiState);

    GadgetState getGadgetState();

    void setGadgetState(GadgetState gadgetState);

}
