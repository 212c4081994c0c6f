package jp.solveren.android.sdk.auth.session;

import java.net.HttpCookie;
import java.util.HashMap;
import java.util.Map;

import jp.solveren.android.sdk.api.error.common.InternalErrorException;
import jp.solveren.android.sdk.api.error.common.ResponseParseException;
import jp.solveren.android.sdk.api.error.common.UnknownException;
import jp.solveren.android.sdk.session.error.InvalidCredentialError;
import jp.solveren.android.sdk.auth.oauth.error.InvalidClientError;
import jp.solveren.android.sdk.auth.oauth.error.InvalidRequestError;
import jp.solveren.android.sdk.auth.oauth.error.InvalidScopeError;
import jp.solveren.android.sdk.session.error.UnexpectedResponseError;
import jp.solveren.android.sdk.session.error.InvalidStatusError;
import jp.solveren.android.sdk.session.error.AccountLockedError;
import jp.solveren.android.sdk.auth.oauth.error.UnauthorizedClientError;
import jp.solveren.android.sdk.auth.oauth.error.UnsupportedGrantTypeError;
import jp.solveren.android.sdk.api.error2.ApiRequestException;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.api.error2.HttpClient;
import jp.solveren.android.sdk.api.error2.HttpRequest;
import jp.solveren.android.sdk.api.error2.HttpResponse;

/**
 * ニコニコのセッションを取得するAPI。
 */
public final class NiconicoLoginApi implements LoginApi {

    private final HttpClient environment;
    private final ApiEnvironment config;

    /**
     * コンストラクタ。
     *
     * @param environment APIリクエストのためのインスタンス
     * @param config 現在の実行環境設定
     */
    public NiconicoLoginApi(HttpClient environment, ApiEnvironment config) {
        this.environment = environment;
        this.config = config;
    }

    /**
     * セッションを取得する
     *
     * @param mail 認証するユーザーのメールアドレスまたは電話番号
     * @param password 認証するユーザーのパスワード
     * @return セッションを返す
     * @throws InternalErrorException 内部サーバーエラーの場合に返される
     * @throws ResponseParseException XMLのパースに失敗した場合に返される
     * @throws UnknownException 不明のエラーの場合に返される
     * @throws InvalidClientError 無効なクライアントの場合に返される
     * @throws InvalidRequestError 無効なリクエストの場合に返される
     * @throws InvalidScopeError 無効なスコープの場合に返される
     * @throws InvalidCredentialError 無効なアカウントの場合に返される
     * @throws UnauthorizedClientError 未承認のクライアントの場合に返される
     * @throws UnsupportedGrantTypeError サポートされていないグラントタイプの場合に返される
     * @throws UnexpectedResponseError サーバーエラーの場合に返される
     * @throws AccountLockedError 一時的に認証して利用できない場合に返される
     * @throws InvalidStatusError その他のエラーの場合に返される
     * @throws ApiRequestException 予期しないエラーの場合に返される
     */
    @Override
    public Credentials login(String mail, String password)
            throws InternalErrorException, ResponseParseException, UnknownException, InvalidClientError,
            InvalidRequestError, InvalidScopeError, InvalidCredentialError, UnauthorizedClientError,
            UnsupportedGrantTypeError, UnexpectedResponseError, AccountLockedError, InvalidStatusError,
            ApiRequestException {

        final String url = config.getClientConfig().getAccountUrl("/api/v1/login");
        LoginRequest request = new LoginRequest(url, mail, password);
        // The body is parsed as XML no matter what HTTP status came back, because error details
        // are read from the XML itself.
        HttpResponse response = environment.post(request);

        // A new parser is made per call because it keeps the parsed fields as instance state.
        SessionResponseParser sessionParser = new SessionResponseParser();
        return sessionParser.parseSession(response.getBody());
    }

    /**
     * セッションを取得するためのリクエスト。
     */
    public final class LoginRequest implements HttpRequest {

        private final String url;
        private final Map<String, String> params;

        /**
         * リクエストを初期化
         *
         * @param url リクエスト先のURL
         * @param mail 認証するユーザーのメールアドレスまたは電話番号
         * @param password 認証するユーザーのパスワード
         */
        public LoginRequest(String url, String mail, String password) {
            this.url = url;
            params = new HashMap<>();
            // The site value comes from the same endpoint as the URL, so the form body and the
            // target host always match.
            params.put("site", config.getClientConfig().getSdkName());
            params.put("mail_tel", mail);
            params.put("password", password);
        }

        /**
         * ホストを取得する
         *
         * @return ホストを返す
         */
        @Override
        public String getUserAgent() {
            return config.getClientConfig().getUserAgent();
        }

        /**
         * プロトコルを取得する
         *
         * @return プロトコルを返す
         */
        @Override
        public String getAcceptLanguage() {
            return config.getClientConfig().getAcceptLanguage();
        }

        /**
         * URLを取得する
         *
         * @return URLを返す
         */
        @Override
        public String getPath() {
            return url;
        }

        /**
         * リクエストのヘッダーを取得する
         *
         * @return ヘッダーとして、"Content-Type"を指定する
         */
        @Override
        public Map<String, String> getHeaders() {
            Map<String, String> headers = new HashMap<>();
            // The body is sent as form fields from getFormParams, so the content type must stay
            // form-encoded rather than raw text.
            headers.put("Content-Type", "application/x-www-form-urlencoded");
            return headers;
        }

        @Override
        public Map<String, String> getQuery() {
            // Null here and in getBody and getCookie means the request has no path parameters, raw
            // body or cookie; only the form fields are sent.
            return null;
        }

        @Override
        public Map<String, String> getFormParams() {
            return params;
        }

        @Override
        public String getBody() {
            return null;
        }

        @Override
        public HttpCookie getCookie() {
            return null;
        }
    }
}
