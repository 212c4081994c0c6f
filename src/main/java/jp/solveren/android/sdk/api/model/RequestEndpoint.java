package jp.solveren.android.sdk.api.model;

/**
 * APIリクエストを送信するサーバエンドポイントの情報。
 */
public interface RequestEndpoint {

    /**
     * ホスト名を取得します。
     *
     * @return ホスト名。
     */
    String getHost();

    /**
     * APIパスを取得します。
     *
     * @return APIパス。
     */
    String getPath();

    /**
     * エンドポイントのURLを取得します。
     *
     * @return エンドポイントのURL。
     */
    String getUrl();
}
