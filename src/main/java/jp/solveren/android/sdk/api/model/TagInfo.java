package jp.solveren.android.sdk.api.model;

/**
 * 放送のタグを表す。
 */
public interface TagInfo {

    /**
     * このタグのタイプを取得する。
     *
     * @return このタグのタイプ
     */
    TagType getType();

    /**
     * このタグの名前を取得する。
     *
     * @return このタグの名前
     */
    String getName();
}
