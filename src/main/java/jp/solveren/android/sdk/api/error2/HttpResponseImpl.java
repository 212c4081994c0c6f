/*
 * Immutable holder for the status code, body and server date of one response. The date can be
 * null, because ApiHttpClient passes null when the Date header is missing or cannot be parsed.
 */
package jp.solveren.android.sdk.api.error2;

import java.util.Calendar;

/**
 * HTTPのレスポンスを内部表現したクラス。
 */
public final class HttpResponseImpl implements HttpResponse {
    private final Calendar date;
    private final int statusCode;
    private final String body;

    /**
     * コンストラクタ。
     *
     * @param statusCode ステータスコード
     * @param body レスポンスボディ
     * @param date サーバ日時
     */
    public HttpResponseImpl(int statusCode, String body, Calendar date) {
        this.date = date;
        this.statusCode = statusCode;
        this.body = body;
    }

    @Override
    public final int getStatusCode() {
        return statusCode;
    }

    @Override
    public final String getBody() {
        return body;
    }

    @Override
    public final Calendar getDate() {
        return date;
    }
}
