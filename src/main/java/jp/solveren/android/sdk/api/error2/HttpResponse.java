package jp.solveren.android.sdk.api.error2;

import java.util.Calendar;

/**
 * レスポンスを内部形式で表現するためのインターフェース。
 */
public interface HttpResponse {

    /**
     * ステータスコードを取得する。
     *
     * @return HTTPステータスコード
     */
    int getStatusCode();

    /**
     * レスポンスボディを取得する。
     *
     * @return レスポンスボディ
     */
    String getBody();

    /**
     * サーバの日時を取得する。
     *
     * @return サーバの日時
     */
    Calendar getDate();
}
