package jp.solveren.android.sdk.account;

import java.util.Calendar;

/**
 * ユーザアカウント情報の実装
 */
public final class AccountInfoImpl implements AccountInfo {
    /**
     * Every field is final and only set in the constructor, so instances never change after
     * construction. The constructor keeps the Calendar it is given as is.
     */
    private final String id;
    private final String nickname;
    private final Calendar registeredAt;
    private final String avatarUrl;
    private final String avatarSmallUrl;
    private final String profileText;

    /**
     * コンストラクタ
     *
     * @param id             ユーザID
     * @param nickname       ニックネーム
     * @param registeredAt   登録日時
     * @param avatarUrl      ユーザアイコンのURL
     * @param avatarSmallUrl 小さいアイコンのURL
     * @param profileText    プロフィール
     */
    public AccountInfoImpl(String id, String nickname, Calendar registeredAt, String avatarUrl, String avatarSmallUrl, String profileText) {
        // No argument is checked, so any of them may be null and the getters then return null.
        this.id = id;
        this.nickname = nickname;
        this.registeredAt = registeredAt;
        this.avatarUrl = avatarUrl;
        this.avatarSmallUrl = avatarSmallUrl;
        this.profileText = profileText;
    }

    /**
     * ユーザID
     *
     * @return ユーザID
     */
    @Override
    public final String getId() {
        return id;
    }

    /**
     * ニックネーム
     *
     * @return ニックネーム
     */
    @Override
    public final String getNickname() {
        return nickname;
    }

    /**
     * 登録日時
     *
     * @return 登録日時
     */
    @Override
    public final Calendar getRegisteredAt() {
        // This returns the same Calendar object that was passed in. A caller that changes it also
        // changes what this instance reports.
        return registeredAt;
    }

    /**
     * ユーザーアイコンURL
     *
     * @return ユーザーアイコンURL
     */
    @Override
    public final String getAvatarUrl() {
        return avatarUrl;
    }

    /**
     * ユーザーアイコン(小)URL
     *
     * @return ユーザーアイコン(小)URL
     */
    @Override
    public final String getAvatarSmallUrl() {
        return avatarSmallUrl;
    }

    /**
     * プロフィール
     *
     * @return プロフィール
     */
    @Override
    public final String getProfileText() {
        return profileText;
    }
}
