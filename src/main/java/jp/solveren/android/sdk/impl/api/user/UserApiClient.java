/*
 * Fetches the user and premium resources. Each public method hands its path to requestJson.
 * requestJson builds an ApiRequest from the environment's URL and stored account, sends it with
 * the HTTP client, and returns the body only on status 200. For any other status, the body is
 * parsed as error metadata and its code is turned into a specific exception, so the data parsers
 * only see successful bodies. The token store is read again on every call, so a changed account
 * takes effect on the next request.
 */
package jp.solveren.android.sdk.impl.api.user;

import java.net.HttpURLConnection;

import jp.solveren.android.sdk.account.AccountInfo;
import jp.solveren.android.sdk.api.error.common.InternalErrorException;
import jp.solveren.android.sdk.api.error.common.JsonParseException;
import jp.solveren.android.sdk.api.error.common.MaintenanceException;
import jp.solveren.android.sdk.api.error.common.ResponseParseException;
import jp.solveren.android.sdk.api.error.common.UnknownException;
import jp.solveren.android.sdk.api.error.oauth.OauthInsufficientScopeException;
import jp.solveren.android.sdk.api.error.oauth.OauthInvalidGrantException;
import jp.solveren.android.sdk.api.error.oauth.OauthInvalidTokenException;
import jp.solveren.android.sdk.api.error.oauth.OauthTokenRequiredException;
import jp.solveren.android.sdk.api.error.oauth.OauthTooManyTokenException;
import jp.solveren.android.sdk.api.error.BadRequestException;
import jp.solveren.android.sdk.api.error.InvalidMaintenanceGroupException;
import jp.solveren.android.sdk.api.error.InvalidParamException;
import jp.solveren.android.sdk.api.error.NotFoundException;
import jp.solveren.android.sdk.api.error.TooManyRequestsException;
import jp.solveren.android.sdk.api.error2.ApiRequestException;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.api.error2.HttpClient;
import jp.solveren.android.sdk.api.error2.HttpResponse;

/**
 * ユーザーAPIクライアント。
 */
public final class UserApiClient implements UserApi {

    /**
     * Does the actual transport; its get call supplies the status code and body that requestJson
     * checks.
     */
    private final HttpClient httpClient;
    /**
     * Supplies the public API URL builder and the receiver config, whose token store provides the
     * account for each request.
     */
    private final ApiEnvironment environment;

    /**
     * コンストラクタ。
     * @param httpClient HTTPクライアント。
     * @param environment 環境。
     */
    public UserApiClient(HttpClient httpClient,
            ApiEnvironment environment) {
        this.httpClient = httpClient;
        this.environment = environment;
    }

    @Override
    public final UserInfo getUser() throws InternalErrorException, JsonParseException, MaintenanceException, ResponseParseException, UnknownException, OauthInsufficientScopeException, OauthInvalidGrantException, OauthInvalidTokenException, OauthTokenRequiredException, OauthTooManyTokenException, BadRequestException, InvalidMaintenanceGroupException, InvalidParamException, NotFoundException, TooManyRequestsException, ApiRequestException {
        // The body reaching UserParser has already passed the status check, so a
        // ResponseParseException here means a 200 response whose data lacked a required field.
        return UserParser.parseUser(requestJson(API_PATH));
    }

    @Override
    public final PremiumStatus getPremium() throws InternalErrorException, JsonParseException, MaintenanceException, ResponseParseException, UnknownException, OauthInsufficientScopeException, OauthInvalidGrantException, OauthInvalidTokenException, OauthTokenRequiredException, OauthTooManyTokenException, BadRequestException, InvalidMaintenanceGroupException, InvalidParamException, NotFoundException, TooManyRequestsException, ApiRequestException {
        return PremiumParser.parsePremium(requestJson(PREMIUM_API_PATH));
    }

    // HTTPリクエストを送信します。
    private String requestJson(String path) throws InternalErrorException, JsonParseException, MaintenanceException, ResponseParseException, UnknownException, OauthInsufficientScopeException, OauthInvalidGrantException, OauthInvalidTokenException, OauthTokenRequiredException, OauthTooManyTokenException, BadRequestException, InvalidMaintenanceGroupException, InvalidParamException, NotFoundException, TooManyRequestsException, ApiRequestException {
        // ApiRequest reads the account's id as soon as it is built, so a null account from the
        // token store fails here, before anything is sent.
        ApiRequest request = new ApiRequest(environment,
                environment.getClientConfig().getPublicApiUrl(path),
                environment.getReceiverConfig().getTokenStore().get());
        HttpResponse response = httpClient.get(request);
        // The body is read before the status check because both branches need it: as data on
        // success and as error JSON otherwise.
        String json = response.getBody();
        // Only exactly 200 counts as success; any other code, even another 2xx, goes down the
        // error path.
        if (response.getStatusCode() != HttpURLConnection.HTTP_OK) {
            // If the error body itself cannot be parsed, a ResponseParseException leaves here
            // before any code mapping.
            ErrorMeta errorMeta = ErrorMetaParser.parse(json);
            try {
                // valueOf matches the exact constant name, case-sensitively. "NOT_FOUND" maps to
                // NotFoundException, while "not_found" or an unlisted code throws
                // IllegalArgumentException and ends as UnknownException.
                final ApiErrorCodes.ErrorCode errorCode = ApiErrorCodes.ErrorCode.valueOf(errorMeta.getErrorCode());
                final String errorMessage = errorMeta.getErrorMessage();
                switch (errorCode) {
                    case BAD_REQUEST:
                        // BAD_REQUESTエラーが発生した場合
                        throw new BadRequestException(errorMessage);
                    case MAINTENANCE:
                        // MAINTENANCEエラーが発生した場合
                        throw new MaintenanceException(errorMessage);
                    case INSUFFICIENT_SCOPE:
                        // OAuthスコープ不足エラーが発生した場合
                        throw new OauthInsufficientScopeException(errorMessage);
                    case INTERNAL_ERROR:
                        // INTERNAL_ERRORエラーが発生した場合
                        throw new InternalErrorException(errorMessage);
                    case INVALID_GRANT:
                        // OAuthリソースオーナーパスワード資格情報不正エラーが発生した場合
                        throw new OauthInvalidGrantException(errorMessage);
                    case INVALID_MAINTENANCE_GROUP:
                        // INVALID_MAINTENANCE_GROUPエラーが発生した場合
                        throw new InvalidMaintenanceGroupException(errorMessage);
                    case INVALID_PARAM:
                        // INVALID_PARAMエラーが発生した場合
                        throw new InvalidParamException(errorMessage);
                    case INVALID_TOKEN:
                        // OAuthトークン不正エラーが発生した場合
                        throw new OauthInvalidTokenException(errorMessage);
                    case JSON_PARSE_ERROR:
                        // JSONパースエラーが発生した場合
                        throw new JsonParseException(errorMessage);
                    case TOKEN_REQUIRED:
                        // OAuthトークン必須エラーが発生した場合
                        throw new OauthTokenRequiredException(errorMessage);
                    case NOT_FOUND:
                        // NOT_FOUNDエラーが発生した場合
                        throw new NotFoundException(errorMessage);
                    case TOO_MANY_REQUESTS:
                        // アクセス制限エラーが発生した場合
                        throw new TooManyRequestsException(errorMessage);
                    case TOO_MANY_TOKEN:
                        // OAuthトークン発行過剰エラーが発生した場合
                        throw new OauthTooManyTokenException(errorMessage);
                    // Every current ErrorCode constant has its own case, so default is reached
                    // only if a constant is added without one; control then falls through to the
                    // UnknownException after the try.
                    default:
                        break;
                }
            } catch (IllegalArgumentException e) {
                // For codes that are not recognised, the server's message is dropped, because
                // UnknownException is created without it.
                throw new UnknownException();
            }
            throw new UnknownException();
        }
        return json;
    }

    /**
     * Both paths are relative; requestJson resolves them through getPublicApiUrl.
     */
    private static final String API_PATH = "/v1/user.json";
    private static final String PREMIUM_API_PATH = "/v1/user/premium.json";
}
