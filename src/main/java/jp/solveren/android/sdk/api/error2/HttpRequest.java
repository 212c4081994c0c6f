package jp.solveren.android.sdk.api.error2;

import java.net.HttpCookie;
import java.util.Map;

/**
 * HTTPのリクエストを内部形式で表現するためのインターフェース。
 */
public interface HttpRequest {

    /**
     * ユーザエージェントを取得する。
     *
     * @return ユーザエージェント
     */
    String getUserAgent();

    /**
     * Accept-Languageヘッダを取得する。
     *
     * @return Accept-Language
     */
    String getAcceptLanguage();

    /**
     * リクエストパスを取得する。
     *
     * @return リクエストパス
     */
    String getPath();

    /**
     * HTTPヘッダを取得する。
     *
     * @return HTTPヘッダ
     */
    Map<String, String> getHeaders();

    /**
     * HTTPクエリを取得する。
     *
     * @return HTTPクエリ
     */
    Map<String, String> getQuery();

    /**
     * HTTPフォームパラメータを取得する。
     *
     * @return HTTPフォームパラメータ
     */
    Map<String, String> getFormParams();

    /**
     * HTTPリクエストボディを取得する。
     *
     * @return HTTPリクエストボディ、または設定されていない場合はnull
     */
    String getBody();

    /**
     * クッキーを取得する。
     *
     * @return クッキー、または指定されていない場合はnull
     */
    HttpCookie getCookie();
}
