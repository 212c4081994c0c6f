/*
 * Creates a live program by POSTing the given ProgramParams as JSON, and returns the new program's
 * id. The session gives the URL base and the token store, whose token id is passed to
 * ProgramCreateRequest for the Authorization header, and the HttpClient sends the request. A 200
 * reply is read by ProgramIdParser, which takes data.programId. Any other status is parsed as an
 * ErrorResponse and its code is matched against ProgramErrors.ProgramErrorType, so each known code
 * raises its own exception, while unknown codes go to ApiErrorThrower.
 */
package jp.solveren.android.sdk.program;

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
import jp.solveren.android.sdk.api.model.ApiErrorThrower;
import jp.solveren.android.sdk.api.model.ErrorResponse;
import jp.solveren.android.sdk.api.model.ErrorResponseParser;
import jp.solveren.android.sdk.internal.api.live.error.LiveHasAnotherLiveException;
import jp.solveren.android.sdk.internal.api.live.error.LiveInvalidParamsException;
import jp.solveren.android.sdk.internal.api.live.error.LiveMethodNotAllowedException;
import jp.solveren.android.sdk.internal.api.live.error.LiveNotBroadcastableCommunityException;
import jp.solveren.android.sdk.internal.api.live.error.LiveNotFoundException;
import jp.solveren.android.sdk.internal.api.live.error.LivePenaltyException;
import jp.solveren.android.sdk.internal.api.live.error.LiveStandardUserLimitException;
import jp.solveren.android.sdk.internal.api.live.error.LiveSystemLimitException;
import jp.solveren.android.sdk.internal.api.live.error.LiveSystemLimitPerClientException;
import jp.solveren.android.sdk.internal.api.live.error.LiveTooManyRequestsException;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.api.error2.ApiRequestException;
import jp.solveren.android.sdk.api.error2.HttpClient;
import jp.solveren.android.sdk.api.error2.HttpResponse;

/**
 * Default ProgramCreator implementation.
 */
public final class HttpProgramCreator implements ProgramCreator {

    /**
     * Constructor.
     * @param client http client for network requests
     * @param session active Api session
     */
    public HttpProgramCreator(HttpClient client, ApiEnvironment session) {
        this.client = client;
        this.session = session;
    }

    @Override
    public ProgramId createProgram(ProgramParams program) throws
            InternalErrorException,
            JsonParseException,
            MaintenanceException,
            ResponseParseException,
            UnknownException,
            OauthInsufficientScopeException,
            OauthInvalidGrantException,
            OauthInvalidTokenException,
            OauthTokenRequiredException,
            OauthTooManyTokenException,
            LiveHasAnotherLiveException,
            LivePenaltyException,
            LiveInvalidParamsException,
            LiveMethodNotAllowedException,
            LiveNotBroadcastableCommunityException,
            LiveNotFoundException,
            LiveStandardUserLimitException,
            LiveSystemLimitException,
            LiveSystemLimitPerClientException,
            LiveTooManyRequestsException,
            ApiRequestException {
        String url = session.getClientConfig().buildUrl("/v1/programs");
        // The request builds its body and headers in its constructor, so the params are read here,
        // once, before sending; the current token's id is fetched from the store on each call.
        ProgramCreateRequest request = new ProgramCreateRequest(
                session, url, program,
                session.getReceiverConfig().getTokenStore().get().getId()
        );
        HttpResponse response = client.post(request);
        // The body is read before the status check so one string serves both the error path and
        // the success parser.
        String data = response.getBody();
        // Only HTTP 200 counts as success; any other status, including other 2xx codes, takes the
        // error path.
        if (response.getStatusCode() != HttpURLConnection.HTTP_OK) {
            ErrorResponse error = ErrorResponseParser.parse(data);
            try {
                // valueOf needs an exact, case-sensitive constant name; an unlisted code throws
                // IllegalArgumentException, which is caught below.
                ProgramErrors.ProgramErrorType type = ProgramErrors.ProgramErrorType.valueOf(
                        error.getErrorCode()
                );
                String message = error.getErrorMessage();
                // Each of the eight enum constants has a case, and every case throws. Only
                // INVALID_PARAM passes the server message on; the others build their exception
                // with no arguments, so the message read above is dropped for them. For example, a
                // code of OVERLAP_ANOTHER_PROGRAM yields LiveHasAnotherLiveException.
                switch (type) {
                    case JSON_PARSE_ERROR:
                        throw new JsonParseException();
                    case INVALID_PARAM:
                        throw new LiveInvalidParamsException(message);
                    case INVALID_PROGRAM_PROVIDER:
                        throw new LiveNotBroadcastableCommunityException();
                    case PENALIZED_USER:
                        throw new LivePenaltyException();
                    case OVERLAP_ANOTHER_PROGRAM:
                        throw new LiveHasAnotherLiveException();
                    case PROGRAM_COUNT_LIMITATION:
                        throw new LiveSystemLimitException();
                    case PROGRAM_COUNT_PER_CLIENT_LIMITATION:
                        throw new LiveSystemLimitPerClientException();
                    case STANDARD_USER_LIMITATION:
                        throw new LiveStandardUserLimitException();
                }
            } catch (IllegalArgumentException e) {
                // Error codes with no ProgramErrorType constant are turned into an exception by
                // the shared thrower from the same parsed ErrorResponse.
                ApiErrorThrower.throwForResponse(error);
            }
        }
        // A success body lacking data or data.programId becomes ResponseParseException.
        return ProgramIdParser.parseProgramId(data);
    }

    /**
     * Both fields are set once in the constructor and reused by every createProgram call.
     */
    private final HttpClient client;
    private final ApiEnvironment session;
}
