package jp.solveren.android.sdk.api.model;

/**
 * 放送ストリームに接続するためのコメントサーバー接続情報を表す。
 */
public interface ThreadInfo {

    /**
     * スレッドのIDを取得する。
     *
     * @return スレッドのID
     */
    long getId();

    /**
     * コメントサーバーへの接続情報を取得する。
     *
     * @return コメントサーバーへの接続情報
     */
    MessageServer getMessageServer();
}
