package jp.solveren.android.sdk.api.model2;

import jp.solveren.android.sdk.core.service.account.AccountStatus;
import jp.solveren.android.sdk.account.PremiumAccountInfo;
import jp.solveren.android.sdk.oauth.Token;

/**
 * Mutable playback settings. Video status and channel info are held in ValueStores that callers
 * set and clear, not in plain fields.
 */
public interface PlaybackConfig {

    String getName();

    PremiumAccountInfo getMode();

    void setMode(PremiumAccountInfo premiumAccountInfo);

    int getVolume();

    void setVolume(int volume);

    boolean isAutoPlay();

    void setAutoPlay(boolean autoPlay);

    void setPath(String path);

    ValueStore<AccountStatus> getVideoStatus();

    ValueStore<Token> getChannelInfo();

    QualitySettings getQuality();

}
