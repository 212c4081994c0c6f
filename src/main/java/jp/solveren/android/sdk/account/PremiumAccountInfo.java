package jp.solveren.android.sdk.account;

/**
 * プレミアムアカウント情報
 */
public interface PremiumAccountInfo {
    /**
     * ユーザーID
     *
     * @return ユーザID
     */
    String getId();

    /**
     * ニックネーム
     *
     * @return ニックネーム
     */
    String getNickname();

    /**
     * 小さいアイコンのURL
     *
     * @return 小さいアイコンのURL
     */
    String getAvatarUrl();

    /**
     * プロフィール
     *
     * @return プロフィール
     */
    String getProfileText();

    /**
     * プレミアム種別
     *
     * @return プレミアム種別
     */
    PremiumType getPremiumType();
}
