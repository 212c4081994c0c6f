package jp.solveren.android.sdk;

/**
 * Read-only view of a community, with its ID, name and thumbnail URL.
 */
public interface NicoNicoCommunity {
    /**
     * コミュニティIDを返します。
     * @return コミュニティID
     */
    public abstract String getCommunityId();
    
    /**
     * コミュニティ名を返します。
     * @return コミュニティ名
     */
    public abstract String getName();
    
    /**
     * サムネイル画像URLを返します。
     * @return サムネイルURL
     */
    public abstract String getThumbnailURL();
}
