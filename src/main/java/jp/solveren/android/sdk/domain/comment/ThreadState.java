package jp.solveren.android.sdk.domain.comment;

/**
 * 
 * コマンドとそのコメントを表す。
 * 
 */
public interface ThreadState {

    /**
     * コメントを取得する。
     * 
     * @return コメント。
     */
    Comment getThread();

    /**
     * 状態を取得する。
     * 
     * @return 状態。
     */
    ConnectionCommand getStatus();

}
