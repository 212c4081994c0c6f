package jp.solveren.android.sdk.program;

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
import jp.solveren.android.sdk.api.error2.ApiRequestException;

/**
 * Interface for creating live program.
 */
public interface ProgramCreator {

    /**
     * Create a new live program.
     * @param params program information required for creation
     * @return created program object
     * @throws InternalErrorException thrown for nicolive server error
     * @throws JsonParseException thrown when fail to parse json
     * @throws MaintenanceException thrown when nicolive apis are under maintenance
     * @throws ResponseParseException thrown when api response cannot be parsed
     * @throws UnknownException thrown for unknown errors
     * @throws OauthInsufficientScopeException thrown when the token's scope is insufficient
     * @throws OauthInvalidGrantException thrown for an invalid grant
     * @throws OauthInvalidTokenException thrown when invalid access token
     * @throws OauthTokenRequiredException thrown when no access token is present
     * @throws OauthTooManyTokenException thrown when there are too many access tokens
     * @throws LiveHasAnotherLiveException thrown when user is already broadcasting another live
     * @throws LivePenaltyException thrown when user is penalized
     * @throws LiveInvalidParamsException thrown for invalid parameters
     * @throws LiveMethodNotAllowedException thrown when the method is not allowed
     * @throws LiveNotBroadcastableCommunityException thrown when community is not available for
     *                                                broadcasting
     * @throws LiveNotFoundException thrown when the resource is not found
     * @throws LiveStandardUserLimitException thrown for the standard user limitation
     * @throws LiveSystemLimitException thrown when the program count limit is reached
     * @throws LiveSystemLimitPerClientException thrown when the program count limit per client
     *                                           is reached
     * @throws LiveTooManyRequestsException thrown when exceed the maximum request count allowed
     * @throws ApiRequestException may be derived class of this exception
     */
    ProgramId createProgram(ProgramParams params)
            throws InternalErrorException,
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
                ApiRequestException;
}
