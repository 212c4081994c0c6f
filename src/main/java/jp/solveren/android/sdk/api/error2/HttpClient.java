package jp.solveren.android.sdk.api.error2;

/**
 * HTTPリクエストを送信するためのクライアント。
 */
public interface HttpClient {
    /**
     * HTTPのGETメソッドでリクエストを送信する。
     *
     * @param request リクエスト内容
     * @return HTTPレスポンス
     * @throws ApiRequestException リクエスト処理中にエラーが発生した場合
     */
    HttpResponse get(HttpRequest request) throws ApiRequestException;

    /**
     * HTTPのPOSTメソッドでリクエストを送信する。
     *
     * @param request リクエスト内容
     * @return HTTPレスポンス
     * @throws ApiRequestException リクエスト処理中にエラーが発生した場合
     */
    HttpResponse post(HttpRequest request) throws ApiRequestException;

    /**
     * HTTPのPUTメソッドでリクエストを送信する。
     *
     * @param request リクエスト内容
     * @return HTTPレスポンス
     * @throws ApiRequestException リクエスト処理中にエラーが発生した場合
     */
    HttpResponse put(HttpRequest request) throws ApiRequestException;
}
