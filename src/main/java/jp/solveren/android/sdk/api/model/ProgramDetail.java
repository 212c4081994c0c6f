package jp.solveren.android.sdk.api.model;

import java.util.Calendar;
import java.util.List;

/**
 * The program model read by getProgram and written back by updateProgram.
 */
public interface ProgramDetail {
    /**
     * 放送 ID を取得します。
     * 
     * @return 放送 ID
     */
    public abstract String getId();

    /**
     * 番組のタイトルを取得します。
     * 
     * @return 番組のタイトル
     */
    public String getTitle();

    /**
     * 番組の説明を取得します。
     * 
     * @return 番組の説明
     */
    public abstract String getDescription();

    /**
     * 番組の放送開始日時を取得します。
     * 
     * @return 番組の放送開始日時
     */
    public abstract Calendar getBeginTime();

    /**
     * 番組の放送終了日時を取得します。
     * 
     * @return 番組の放送終了日時
     */
    public abstract Calendar getEndTime();

    /**
     * 番組の視聴者を制限するタイプを表す {@link AudienceType} のリストを取得します。
     * 
     * @return 番組の視聴者を制限するタイプを表す {@link AudienceType} のリスト
     */
    public abstract List<AudienceType> getPermittedAudiences();

    /**
     * タイムシフトが有効かどうかを返します。
     * 
     * @return タイムシフトが有効な場合は true、無効な場合は false
     */
    public abstract boolean isTimeshiftEnabled();

    /**
     * 番組の isTotsumachi フラグを返します。
     * 
     * @return フラグが立っている場合は true、そうでない場合は false
     */
    public abstract boolean isTotsumachi();

    /**
     * 番組の統計情報を取得します。
     * 
     * @return 番組の統計情報
     */
    public abstract ProgramCounts getStatistics();

    /**
     * 番組の提供元となるコミュニティ・チャンネルを取得します。
     * 
     * @return 番組の提供元となるコミュニティ・チャンネルを表す {@link RequestEndpoint}
     */
    public abstract RequestEndpoint getProvider();

    /**
     * タグの編集が許可されているかどうかを取得します。
     * 
     * @return タグの編集が許可されている場合は true、そうでない場合は false
     */
    public abstract boolean isTagEditAllowed();

    /**
     * 番組に付けられているタグを取得します。
     * 
     * @return 番組に付けられているタグの {@link TagInfo} リスト
     */
    public abstract List<TagInfo> getTags();
    
    /**
     * This is read from the optional clientId field of the "oauth" object in the program response.
     */
    public abstract String getClientId();
}
