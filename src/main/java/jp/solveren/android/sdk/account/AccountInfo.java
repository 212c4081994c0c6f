package jp.solveren.android.sdk.account;

import java.util.Calendar;

/**
 * ユーザアカウント情報
 */
public interface AccountInfo {
    /**
     * ユーザID. The interface does not state whether it may be null or empty.
     */
    String getId();

    /**
     * ニックネーム
     *
     * @return ニックネーム
     */
    String getNickname();

    /**
     * 登録日時
     *
     * @return 登録日時
     */
    Calendar getRegisteredAt();

    /**
     * ユーザアイコンのURL
     *
     * @return ユーザアイコンのURL
     */
    String getAvatarUrl();

    /**
     * 小さいアイコンのURL
     *
     * @return 小さいアイコンのURL
     */
    String getAvatarSmallUrl();

    /**
     * プロフィール
     *
     * @return プロフィール
     */
    String getProfileText();
}
