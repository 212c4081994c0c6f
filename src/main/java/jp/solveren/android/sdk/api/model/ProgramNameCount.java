package jp.solveren.android.sdk.api.model;

/**
 * {@link MessageServer} の実装クラス。
 * 
 */
public final class ProgramNameCount implements MessageServer {
    
    private final String name;
    private final int count;
    
    /**
     * インスタンスを生成します。
     * 
     * @param name ホスト
     * @param count ポート番号
     */
    public ProgramNameCount(String name, int count) {
        // The name is exposed through getHost and the count through getPort. No range check is
        // applied to count.
        this.name = name;
        this.count = count;
    }
    
    /**
     * ホストを取得します。
     * 
     * @return ホスト
     */
    @Override
    public String getHost() {
        // Returns name as it was given to the constructor.
        return name;
    }

    /**
     * メッセージサーバーの port を取得します。
     * 
     * @return ポート番号
     */
    @Override
    public int getPort() {
        // Returns count unchanged.
        return count;
    }
    
}
