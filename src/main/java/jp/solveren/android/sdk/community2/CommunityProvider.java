package jp.solveren.android.sdk.community2;

import java.util.List;

import jp.solveren.android.sdk.api.error.common.InternalErrorException;
import jp.solveren.android.sdk.api.error.common.MaintenanceException;
import jp.solveren.android.sdk.api.error.common.ResponseParseException;
import jp.solveren.android.sdk.api.error.common.UnknownException;
import jp.solveren.android.sdk.api.error.oauth.OauthInsufficientScopeException;
import jp.solveren.android.sdk.api.error.oauth.OauthInvalidGrantException;
import jp.solveren.android.sdk.api.error.oauth.OauthInvalidTokenException;
import jp.solveren.android.sdk.api.error.oauth.OauthTokenRequiredException;
import jp.solveren.android.sdk.api.error.oauth.OauthTooManyTokenException;
import jp.solveren.android.sdk.api.model.RequestEndpoint;
import jp.solveren.android.sdk.internal.api.live.error.LiveMethodNotAllowedException;
import jp.solveren.android.sdk.internal.api.live.error.LiveNotFoundException;
import jp.solveren.android.sdk.internal.api.live.error.LivePenaltyException;
import jp.solveren.android.sdk.internal.api.live.error.LiveTooManyRequestsException;
import jp.solveren.android.sdk.api.error2.ApiRequestException;

/**
 * Community related apis.
 */
public interface CommunityProvider {

    /**
     * Fetch communities a user can create live programs in.
     * @return list of communities
     * @throws InternalErrorException thrown for nicolive server error
     * @throws MaintenanceException thrown when nicolive apis are under maintenance
     * @throws ResponseParseException thrown when api response cannot be parsed
     * @throws UnknownException thrown for unknown errors
     * @throws OauthInsufficientScopeException thrown when the token's scope is insufficient
     * @throws OauthInvalidGrantException thrown for an invalid grant
     * @throws OauthInvalidTokenException thrown when invalid access token
     * @throws OauthTokenRequiredException thrown when no access token is present
     * @throws OauthTooManyTokenException thrown when there are too many access tokens
     * @throws LivePenaltyException thrown when user is penalized
     * @throws LiveMethodNotAllowedException thrown when the method is not allowed
     * @throws LiveNotFoundException thrown when the resource is not found
     * @throws LiveTooManyRequestsException thrown when exceed the maximum request count allowed
     * @throws ApiRequestException may be derived class of this exception
     */
    List<RequestEndpoint> fetchCommunities() throws
            InternalErrorException,
            MaintenanceException,
            ResponseParseException,
            UnknownException,
            OauthInsufficientScopeException,
            OauthInvalidGrantException,
            OauthInvalidTokenException,
            OauthTokenRequiredException,
            OauthTooManyTokenException,
            LivePenaltyException,
            LiveMethodNotAllowedException,
            LiveNotFoundException,
            LiveTooManyRequestsException,
            ApiRequestException;
}
