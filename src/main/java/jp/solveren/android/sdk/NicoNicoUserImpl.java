/*
 * Holds one user's profile as immutable values, built either from raw fields or from a
 * PremiumAccountInfo, and returns them unchanged through the NicoNicoUser getters.
 */
package jp.solveren.android.sdk;

import jp.solveren.android.sdk.account.PremiumAccountInfo;
import jp.solveren.android.sdk.account.PremiumType;

/**
 * {@link NicoNicoUser}の実装です。
 */
public final class NicoNicoUserImpl implements NicoNicoUser {

    private final String nickName;
    private final String thumbnailSmallURL;
    private final String thumbnailURL;
    private final String userId;
    private final boolean premium;
    
    /**
     * Stores each argument as given, with no null or format checks; the flag premumu becomes the
     * value that isPremium returns.
     */
    public NicoNicoUserImpl(String userId, String nickName, String thumbnailSmallURL, String thumbnailURL, boolean premumu) {
        this.nickName = nickName;
        this.thumbnailSmallURL = thumbnailSmallURL;
        this.thumbnailURL = thumbnailURL;
        this.userId = userId;
        this.premium = premumu;
    }
    
    /**
     * Delegates to the field constructor, so premiumAccountInfo must be non-null; a
     * getPremiumType() equal to PremiumType.PREMIUM gives true, and any other type, including
     * null, gives false.
     */
    public NicoNicoUserImpl(PremiumAccountInfo premiumAccountInfo) {
        this(premiumAccountInfo.getId(),
                premiumAccountInfo.getNickname(),
                premiumAccountInfo.getAvatarUrl(),
                premiumAccountInfo.getProfileText(),
                premiumAccountInfo.getPremiumType() ==  PremiumType.PREMIUM);
    }
    
    @Override
    public final String getNickName() {
        return nickName;
    }

    @Override
    public final String getThumbnailSmallURL() {
        return thumbnailSmallURL;
    }

    @Override
    public final String getThumbnailURL() {
        return thumbnailURL;
    }

    @Override
    public final String getUserId() {
        return userId;
    }

    @Override
    public final boolean isPremium() {
        return premium;
    }
}
