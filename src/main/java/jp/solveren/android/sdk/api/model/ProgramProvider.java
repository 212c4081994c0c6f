package jp.solveren.android.sdk.api.model;

/**
 * 番組の提供元となるコミュニティ・チャンネルを表す class。
 * 
 */
public final class ProgramProvider implements RequestEndpoint {

    /** コミュニティ・チャンネルの ID */
    private final String id;
    
    /** コミュニティ・チャンネルの名前 */
    private final String name;
    
    /** コミュニティ・チャンネルのサムネイル画像 URL */
    private final String thumbnailUrl;
    
    /**
     * インスタンスを生成します。
     * 
     * @param id コミュニティ・チャンネルの ID
     * @param name コミュニティ・チャンネルの名前
     * @param thumbnailUrl コミュニティ・チャンネルのサムネイル画像 URL
     */
    public ProgramProvider(String id, String name, String thumbnailUrl) {
        this.id = id;
        this.name = name;
        this.thumbnailUrl = thumbnailUrl;
    }
    
    /**
     * コミュニティ・チャンネルの ID を取得します。
     * 
     * @return コミュニティ・チャンネルの ID
     */
    @Override
    public String getHost() {
        // getHost returns the community or channel id.
        return id;
    }
    
    /**
     * コミュニティ・チャンネルの名前を取得します。
     * 
     * @return コミュニティ・チャンネルの名前
     */
    @Override
    public String getPath() {
        // getPath returns the display name.
        return name;
    }

    /**
     * コミュニティ・チャンネルのサムネイル画像 URL を取得します。
     * 
     * @return コミュニティ・チャンネルのサムネイル画像 URL
     */
    @Override
    public String getUrl() {
        // getUrl returns the thumbnail URL.
        return thumbnailUrl;
    }
    
    @Override
    public boolean equals(Object obj) {
        // Equality looks only at the id returned by getHost. Any RequestEndpoint with the same
        // host compares equal, whatever its name or thumbnail.
        if (!(obj instanceof RequestEndpoint)) {
            return false;
        }
        // The comparison calls getHost on the other object, so that object must return a non-null
        // host.
        return ((RequestEndpoint)obj).getHost().equals(id);
    }
    
    @Override
    public int hashCode() {
        // Hashing uses only the id, which keeps it consistent with equals. The id must be
        // non-null.
        return id.hashCode();
    }
}
