package jp.solveren.android.sdk.domain.livecreate;

import jp.solveren.android.sdk.api.model.RequestEndpoint;

/**
 * 番組設定情報。
 *
 */
public interface LiveCreateInput {

    /**
     * タイトルを取得
     */
    String getTitle();

    /**
     * 説明文を取得
     */
    String getDescription();

    /**
     * タイムシフトが有効かどうかを取得
     */
    boolean isTimeshiftEnabled();

    /**
     * コミュ限かどうかを取得
     */
    boolean isCommunityOnly();

    /**
     * 放送先のコミュを取得
     */
    RequestEndpoint getCommunity();
}
