/*
 * Holds a premium account's id, nickname, avatar URL and profile text as fixed values, plus a
 * premium type derived from a raw string in the constructor. The constructor first sets the type
 * to PREMIUM, then replaces it with the result of PremiumType.fromValue. If that lookup throws,
 * which happens for any string other than "regular" or "premium" (including null), the failure is
 * only logged and PREMIUM stays.
 */
package jp.solveren.android.sdk.account;

import jp.solveren.android.sdk.infrastructure.Logger;

/**
 * プレミアムアカウント情報の実装
 */
public final class PremiumAccountInfoImpl implements PremiumAccountInfo {

    private final String id;
    private final String nickname;
    private final String avatarUrl;
    private final String profileText;
    /**
     * Not final because the constructor may assign it twice: a fallback first, then the parsed
     * value.
     */
    private PremiumType premiumType;

    /**
     * コンストラクタ
     *
     * @param id           ユーザID
     * @param nickname     ニックネーム
     * @param avatarUrl    小さいアイコンのURL
     * @param profileText  プロフィール
     * @param premiumType  プレミアム種別
     */
    public PremiumAccountInfoImpl(String id, String nickname, String avatarUrl, String profileText, String premiumType) {
        this.id = id;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        this.profileText = profileText;
        this.premiumType = PremiumType.PREMIUM;
        try {
            this.premiumType = PremiumType.fromValue(premiumType);
        } catch (IllegalArgumentException e) {
            Logger.d("premium", "is " + premiumType);
        }
    }

    @Override
    public final String getId() {
        return id;
    }

    @Override
    public final String getNickname() {
        return nickname;
    }

    @Override
    public final String getAvatarUrl() {
        return avatarUrl;
    }

    @Override
    public final String getProfileText() {
        return profileText;
    }

    @Override
    public final PremiumType getPremiumType() {
        return premiumType;
    }
}
