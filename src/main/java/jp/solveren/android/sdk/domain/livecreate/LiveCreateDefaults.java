package jp.solveren.android.sdk.domain.livecreate;

import java.util.List;

/**
 * 番組情報デフォルト値クラス。
 *
 */
public interface LiveCreateDefaults {

    /**
     * タイトルデフォルト値
     *
     * @return タイトルデフォルト値
     */
    String getTitle();

    /**
     * 説明文デフォルト値
     *
     * @return 説明文デフォルト値
     */
    String getDescription();

    /**
     * タグデフォルト値
     *
     * @return タグデフォルト値
     */
    List<String> getTags();
}
