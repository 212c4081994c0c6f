/*
 * Immutable value holding the four user fields that UserParser reads from the data object of a
 * successful response. Each getter returns its field unchanged.
 */
package jp.solveren.android.sdk.impl.api.user;

/**
 * UserInfoの実装。
 */
public final class UserInfoImpl implements UserInfo {

    /**
     * UserParser fills every field through getString, which throws on a missing key, so a parsed
     * instance has all four set.
     */
    private final String userId;
    private final String nickname;
    private final String thumbnailUrl;
    private final String thumbnailSmallUrl;

    /**
     * コンストラクタ。
     * @param userId ユーザーID。
     * @param nickname ニックネーム。
     * @param thumbnailUrl サムネイルURL。
     * @param thumbnailSmallUrl 低解像度サムネイルURL。
     */
    public UserInfoImpl(String userId, String nickname, String thumbnailUrl, String thumbnailSmallUrl) {
        this.userId = userId;
        this.nickname = nickname;
        this.thumbnailUrl = thumbnailUrl;
        this.thumbnailSmallUrl = thumbnailSmallUrl;
    }

    @Override
    public final String getUserId() {
        return userId;
    }

    @Override
    public final String getNickname() {
        return nickname;
    }

    @Override
    public final String getThumbnailUrl() {
        return thumbnailUrl;
    }

    @Override
    public final String getThumbnailSmallUrl() {
        return thumbnailSmallUrl;
    }
}
