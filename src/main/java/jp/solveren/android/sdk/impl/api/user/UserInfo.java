package jp.solveren.android.sdk.impl.api.user;

/**
 * ユーザー情報。
 */
public interface UserInfo {

    /**
     * ユーザーIDを取得します。
     * @return ユーザーID。
     */
    String getUserId();

    /**
     * ニックネームを取得します。
     * @return ニックネーム。
     */
    String getNickname();

    /**
     * サムネイルURLを取得します。
     * @return サムネイルURL。
     */
    String getThumbnailUrl();

    /**
     * 低解像度サムネイルURLを取得します。
     * @return 低解像度サムネイルURL。
     */
    String getThumbnailSmallUrl();
}
