package jp.solveren.android.sdk.api.model;

/**
 * コメントサーバーへの接続情報を表す。
 */
public interface MessageServer {

    /**
     * コメントサーバーのIPアドレスまたはホスト名を取得する。
     *
     * @return コメントサーバーのIPアドレスまたはホスト名
     */
    String getHost();

    /**
     * コメントサーバーへの接続に使用するポート番号を取得する。
     *
     * @return コメントサーバーへの接続に使用するポート番号
     */
    int getPort();
}
