/*
 * Ends a program by sending a bearer-authorised PUT with no body, and maps any reply other than
 * 200 to a checked exception. The error body is parsed once. Codes specific to ending a program
 * are checked against ProgramEndErrors.ErrorCode, and every other code falls through to
 * ApiErrorThrower. The client and the environment are fixed at construction and shared by every
 * call.
 */
package jp.solveren.android.sdk.api.request.program;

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
import jp.solveren.android.sdk.api.model.ErrorResponse;
import jp.solveren.android.sdk.api.model.ErrorResponseParser;
import jp.solveren.android.sdk.internal.api.live.error.LiveEndedException;
import jp.solveren.android.sdk.internal.api.live.error.LiveMethodNotAllowedException;
import jp.solveren.android.sdk.internal.api.live.error.LiveNotFoundException;
import jp.solveren.android.sdk.internal.api.live.error.LiveNotStartedException;
import jp.solveren.android.sdk.internal.api.live.error.LiveTooManyRequestsException;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.api.error2.ApiRequestException;
import jp.solveren.android.sdk.api.error2.HttpClient;
import jp.solveren.android.sdk.api.error2.HttpResponse;
import jp.solveren.android.sdk.api.util.Strings;

public final class ProgramEndHandler implements ProgramEndApi {

    private final HttpClient client;

    private final ApiEnvironment session;

    public ProgramEndHandler(HttpClient client, ApiEnvironment session) {
        this.client = client;
        this.session = session;
    }

    @Override
    public final void endProgram(String programId) throws InternalErrorException, MaintenanceException,
            ResponseParseException, UnknownException, OauthInsufficientScopeException,
            OauthInvalidGrantException, OauthInvalidTokenException, OauthTokenRequiredException,
            OauthTooManyTokenException, LiveEndedException, LiveNotStartedException,
            LiveMethodNotAllowedException, LiveNotFoundException, LiveTooManyRequestsException,
            ApiRequestException {
        // For programId "lv1", the path is "/v1/programs/lv1/end".
        String endpointUrl = session.getClientConfig().buildUrl(Strings.format("/v1/programs/%s/end", new Object[]{programId}));
        // The whole token store entry is passed here, and BearerRequest takes its id as the bearer
        // token.
        BearerRequest request = new BearerRequest(session, endpointUrl,
                session.getReceiverConfig().getTokenStore().get());
        HttpResponse response = client.put(request);
        String responseBody = response.getBody();
        // Only status 200 is success. Any other status goes to error parsing, which throws
        // ResponseParseException if the body is not the expected JSON.
        if (response.getStatusCode() == 200) {
            return;
        }

        ErrorResponse errorResponse = ErrorResponseParser.parse(responseBody);
        try {
            // An unlisted code makes valueOf throw IllegalArgumentException, which is swallowed so
            // the shared mapping below handles it.
            ProgramEndErrors.ErrorCode errorCode =
                    ProgramEndErrors.ErrorCode.valueOf(errorResponse.getErrorCode());
            switch (errorCode) {
                case PROGRAM_ENDED:
                    // Unlike the shared mapping, these two exceptions are created without the
                    // server's message.
                    throw new LiveEndedException();
                case PROGRAM_BEFORE_OPEN:
                    throw new LiveNotStartedException();
            }
        } catch (IllegalArgumentException ignored) {
        }

        // api error.
        ApiErrorThrower.throwForResponse(errorResponse);
    }
}
