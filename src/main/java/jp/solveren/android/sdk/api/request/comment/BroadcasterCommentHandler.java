/*
 * Posts a broadcaster comment to a program and turns any reply other than 200 into a checked
 * exception. The request puts the program id in the path and the token from the environment's
 * token store in the header, and is sent with POST. The reply body is parsed as an error only when
 * the status is not 200. Codes specific to comments are tried first against
 * CommentErrors.ErrorCode; every other code goes to ApiErrorThrower, which handles the shared and
 * unknown codes.
 */
package jp.solveren.android.sdk.api.request.comment;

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
import jp.solveren.android.sdk.internal.api.live.error.LiveBadRequestException;
import jp.solveren.android.sdk.internal.api.live.error.LiveEndedException;
import jp.solveren.android.sdk.internal.api.live.error.LiveInvalidCommentException;
import jp.solveren.android.sdk.internal.api.live.error.LiveMethodNotAllowedException;
import jp.solveren.android.sdk.internal.api.live.error.LiveNotFoundException;
import jp.solveren.android.sdk.internal.api.live.error.LiveTooManyRequestsException;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.api.error2.ApiRequestException;
import jp.solveren.android.sdk.api.error2.HttpClient;
import jp.solveren.android.sdk.api.error2.HttpResponse;
import jp.solveren.android.sdk.api.util.Strings;

public final class BroadcasterCommentHandler implements BroadcasterCommentApi {

    /**
     * The client and the environment are set once in the constructor and shared by every call to
     * postComment.
     */
    private HttpClient client;

    private ApiEnvironment session;

    public BroadcasterCommentHandler(HttpClient client, ApiEnvironment session) {
        this.client = client;
        this.session = session;
    }

    @Override
    public final void postComment(String programId, String comment) throws InternalErrorException,
            JsonParseException, MaintenanceException, ResponseParseException, UnknownException,
            OauthInsufficientScopeException, OauthInvalidGrantException,
            OauthInvalidTokenException, OauthTokenRequiredException, OauthTooManyTokenException,
            LiveBadRequestException, LiveInvalidCommentException, LiveEndedException,
            LiveMethodNotAllowedException, LiveNotFoundException, LiveTooManyRequestsException,
            ApiRequestException {
        // For programId "lv1", the path passed to buildUrl is
        // "/v1/programs/lv1/broadcaster_comments".
        String endpointUrl = session.getClientConfig()
                .buildUrl(Strings.format("/v1/programs/%s/broadcaster_comments", new Object[]{programId}));
        // The access token is the id of whatever the token store holds at the time, read fresh on
        // each call.
        BroadcasterCommentRequest request = new BroadcasterCommentRequest(session, endpointUrl,
                comment, session.getReceiverConfig().getTokenStore().get().getId());
        HttpResponse response = client.post(request);
        String responseBody = response.getBody();
        // Only exactly 200 counts as success; any other status, including other 2xx codes, goes
        // through error parsing.
        if (response.getStatusCode() == 200) {
            return;
        }

        // api error.
        ErrorResponse errorResponse = ErrorResponseParser.parse(responseBody);
        try {
            // A code not declared in CommentErrors makes valueOf throw IllegalArgumentException.
            // That exception is swallowed below so the shared mapping still runs.
            CommentErrors.ErrorCode errorCode =
                    CommentErrors.ErrorCode.valueOf(errorResponse.getErrorCode());
            String errorMessage = errorResponse.getErrorMessage();
            switch (errorCode) {
                case BAD_REQUEST:
                    throw new LiveBadRequestException(errorMessage);
                case PROGRAM_ENDED:
                    throw new LiveEndedException(errorMessage);
                case JSON_PARSE_ERROR:
                    throw new JsonParseException(errorMessage);
                case INVALID_COMMENT:
                    throw new LiveInvalidCommentException(errorMessage);
            }
        } catch (IllegalArgumentException ignored) {
        }
        // Reached only for codes that are not comment-specific, because every CommentErrors
        // constant has a case above that throws. ApiErrorThrower then throws as well, so a reply
        // other than 200 never returns normally.
        ApiErrorThrower.throwForResponse(errorResponse);
    }
}
