/*
 * Fetches broadcasting program IDs from the user programs endpoint with a bearer-token GET
 * filtered by provider type. The request carries the token currently held in the token store, and
 * the response body goes to ProgramIdListParser on 200 or to the shared error parser and thrower
 * otherwise. No state is kept between calls beyond the HTTP client and environment.
 */
package jp.solveren.android.sdk.internal.api.program.list;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.solveren.android.sdk.api.error.common.InternalErrorException;
import jp.solveren.android.sdk.api.error.common.MaintenanceException;
import jp.solveren.android.sdk.api.error.common.ResponseParseException;
import jp.solveren.android.sdk.api.error.common.UnknownException;
import jp.solveren.android.sdk.api.error.oauth.OauthInsufficientScopeException;
import jp.solveren.android.sdk.api.error.oauth.OauthInvalidGrantException;
import jp.solveren.android.sdk.api.error.oauth.OauthInvalidTokenException;
import jp.solveren.android.sdk.api.error.oauth.OauthTokenRequiredException;
import jp.solveren.android.sdk.api.error.oauth.OauthTooManyTokenException;
import jp.solveren.android.sdk.api.model.ApiErrorThrower;
import jp.solveren.android.sdk.api.model.BearerRequest;
import jp.solveren.android.sdk.api.model.ErrorResponseParser;
import jp.solveren.android.sdk.api.model.ProviderType;
import jp.solveren.android.sdk.internal.api.live.error.LiveMethodNotAllowedException;
import jp.solveren.android.sdk.internal.api.live.error.LiveNotFoundException;
import jp.solveren.android.sdk.internal.api.live.error.LiveTooManyRequestsException;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.api.error2.ApiRequestException;
import jp.solveren.android.sdk.api.error2.HttpClient;
import jp.solveren.android.sdk.api.error2.HttpResponse;

/**
 * Broadcasting Program IDリスト取得API。
 *
 * <ul>
 * <li>取得したいブロード元（公式／コミュニティ・チャンネル／全て）を指定し、{@link #fetchBroadcastingProgramIds(ProviderType)} に結果を返す。</li>
 * </ul>
 */
public final class BroadcastingProgramIdFetcher implements BroadcastingProgramIdRepository {
    private final HttpClient httpTransport;
    private final ApiEnvironment appConfig;

    public BroadcastingProgramIdFetcher(HttpClient httpTransport, ApiEnvironment appConfig) {
        this.httpTransport = httpTransport;
        this.appConfig = appConfig;
    }

    @Override
    public final List<ProgramIdProvider> fetchBroadcastingProgramIds(ProviderType providerType) throws InternalErrorException, MaintenanceException, ResponseParseException, UnknownException,
            OauthInsufficientScopeException, OauthInvalidGrantException, OauthInvalidTokenException, OauthTokenRequiredException, OauthTooManyTokenException,
            LiveMethodNotAllowedException, LiveNotFoundException, LiveTooManyRequestsException, ApiRequestException {

        // Resolved against the API base URL from the client config on each call.
        String url = appConfig.getClientConfig().getApiUrl("/v1/user/programs/broadcasting");
        Map<String, String> params = new HashMap<String, String>();
        // The provider type's string form becomes the single request parameter "provider".
        params.put("provider", providerType.toString());
        // The token store is read at call time, so a token refreshed just before this call is the
        // one sent.
        BearerRequest request = new BearerRequest(appConfig, url, appConfig.getReceiverConfig().getTokenStore().get(), params);
        HttpResponse res = httpTransport.get(request);
        String response = res.getBody();
        // Only status 200 counts as success; any other status hands the body to
        // ErrorResponseParser and ApiErrorThrower so the server's error can be raised as an
        // exception.
        if (res.getStatusCode() != HttpURLConnection.HTTP_OK) {
            ApiErrorThrower.throwForResponse(ErrorResponseParser.parse(response));
        }
        // On success the body becomes a list of ProgramIdProvider in response order.
        return ProgramIdListParser.parseProgramIds(response);
    }
}
