/*
 * Sends a GET request to the /hello path of the web URL from the client config and checks the
 * result. The request is an ApiRequest built from the environment settings, the given headers and
 * the cookie, sent through the injected HttpClient. Only status 200 counts as success and the body
 * is then ignored; any other status, such as 204, has its body parsed for an error code that
 * ApiErrorThrower turns into an exception. Transport failures reach the caller as
 * ApiRequestException from the HTTP client.
 */
package jp.solveren.android.sdk.api.hello;

import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.util.Map;

import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.api.error2.ApiRequestException;
import jp.solveren.android.sdk.api.error2.HttpClient;
import jp.solveren.android.sdk.api.error2.HttpRequest;
import jp.solveren.android.sdk.api.error2.HttpResponse;
import jp.solveren.android.sdk.core.api.ApiErrorThrower;
import jp.solveren.android.sdk.core.api.ApiRequest;
import jp.solveren.android.sdk.core.api.ErrorCodeParser;
import jp.solveren.android.sdk.api.error.common.MaintenanceException;
import jp.solveren.android.sdk.api.error.common.ResponseParseException;
import jp.solveren.android.sdk.api.error.common.UnknownException;
import jp.solveren.android.sdk.api.error.gadget.GadgetForbiddenException;
import jp.solveren.android.sdk.api.error.gadget.GadgetInvalidParamsException;
import jp.solveren.android.sdk.api.error.gadget.GadgetPathNotFoundException;
import jp.solveren.android.sdk.api.error.gadget.GadgetServerBusyException;
import jp.solveren.android.sdk.api.error.gadget.GadgetUnauthorizedException;
import jp.solveren.android.sdk.api.error.gadget.GadgetUpdateRequiredException;

/**
 * /hello APIへアクセスするクライアント。
 */
public final class HelloClient implements HelloService {
    private final HttpClient httpClient;
    private final ApiEnvironment settings;

    /**
     * コンストラクタ。
     *
     * @param httpClient HTTPクライアント
     * @param settings デフォルトの設定値
     */
    public HelloClient(HttpClient httpClient, ApiEnvironment settings) {
        this.httpClient = httpClient;
        this.settings = settings;
    }

    @Override
    public final void sendHello(Map<String, String> headers, HttpCookie cookie) throws MaintenanceException, ResponseParseException, UnknownException, GadgetForbiddenException, GadgetInvalidParamsException, GadgetPathNotFoundException, GadgetServerBusyException, GadgetUnauthorizedException, GadgetUpdateRequiredException, ApiRequestException {
        // The URL is built on each call, so a change in the client config takes effect on the next
        // request.
        final String url = settings.getClientConfig().getWebUrl("/hello");
        final HttpRequest request = new ApiRequest(this.settings, url, headers, cookie);
        final HttpResponse response = httpClient.get(request);
        final int statusCode = response.getStatusCode();
        if (statusCode != HttpURLConnection.HTTP_OK) {
            // Which exception is thrown for a given code is decided by ErrorCodeParser and
            // ApiErrorThrower, not here.
            ApiErrorThrower.throwForErrorType(ErrorCodeParser.parseCode(response.getBody()));
        }
    }
}
