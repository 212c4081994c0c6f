/*
 * Gives a read-only view of one received comment: its text, size, screen position, color, number,
 * vpos and whether the current user posted it.
 */
package jp.solveren.android.sdk;

/**
 * コメントクラス
 */
public interface NicoNicoComment {
    /**
     * コメントの位置
     */
    public static enum CommentPosition {
        /**
         * ordinal() follows the declared order, so Center is 0, Top is 1 and Bottom is 2.
         */
        Center, Top, Bottom, 
    }
    
    /**
     * コメントのサイズ
     */
    public static enum CommentSize {
        /**
         * Declared order sets ordinal(), so Medium is 0, Big is 1 and Small is 2, which does not
         * follow size order.
         */
        Medium, Big, Small, 
    }
    
    /**
     * コメントの内容
     */
    public abstract String getText();
    
    /**
     * コメントのサイズ
     */
    public abstract CommentSize getSize();
    
    /**
     * コメントの表示位置
     */
    public abstract CommentPosition getPosition();
    
    /**
     * コメントの色<br>
     * <br>
     * コメントの色を0xRRGGBBで指定します。上位8bitは無視されます。
     */
    public abstract int getColor();
    
    /**
     * コメント番号
     */
    public abstract int getNumber();
    
    /**
     * vpos(1/100秒単位の番組開始MS1からの経過時間)
     */
    public abstract int getVpos();
    
    /**
     * 自分の投稿か
     */
    public abstract boolean isMine();
}
