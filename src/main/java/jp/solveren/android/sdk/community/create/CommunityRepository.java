/*
 * Declares the data source for community creation. Its single method takes the creation input and
 * returns an ApiResponse. Its throws clause lists the failures a caller must be ready for:
 * parameter problems with name, description, tags or visibility; creation, daily creation and
 * favorite count limits; OAuth token and scope errors; parse, internal and unknown failures; and a
 * general request failure.
 */
package jp.solveren.android.sdk.community.create;

import jp.solveren.android.sdk.api.error.common.InternalErrorException;
import jp.solveren.android.sdk.api.error.common.ResponseParseException;
import jp.solveren.android.sdk.api.error.common.UnknownException;
import jp.solveren.android.sdk.api.error.oauth.OauthInsufficientScopeException;
import jp.solveren.android.sdk.api.error.oauth.OauthInvalidTokenException;
import jp.solveren.android.sdk.api.error2.ApiRequestException;
import jp.solveren.android.sdk.community.ApiResponse;
import jp.solveren.android.sdk.community.error.limit.MaximumCreateCountException;
import jp.solveren.android.sdk.community.error.limit.MaximumCreateCountPerDayException;
import jp.solveren.android.sdk.community.error.limit.MaximumFavoriteCountException;
import jp.solveren.android.sdk.community.error.limit.UnknownPermissionDeniedException;
import jp.solveren.android.sdk.community.error.parameter.EmptyNameException;
import jp.solveren.android.sdk.community.error.parameter.InvalidNameException;
import jp.solveren.android.sdk.community.error.parameter.InvalidOpenException;
import jp.solveren.android.sdk.community.error.parameter.InvalidTagsException;
import jp.solveren.android.sdk.community.error.parameter.TooLongDescriptionException;
import jp.solveren.android.sdk.community.error.parameter.TooLongNameException;
import jp.solveren.android.sdk.community.error.parameter.TooLongTagsException;
import jp.solveren.android.sdk.community.error.parameter.TooManyTagsException;
import jp.solveren.android.sdk.community.error.parameter.UnknownParameterException;

public interface CommunityRepository {

    /**
     * A caller has to catch or rethrow whichever of these are checked exceptions. The list orders
     * them as parameter errors first, then count limits, then general, OAuth and request failures.
     */
    ApiResponse fetchCommunity(CommunityDetails communityDetails)
            throws InvalidTagsException, TooLongTagsException, EmptyNameException,
            InvalidNameException, InvalidOpenException, TooLongDescriptionException,
            TooLongNameException, TooManyTagsException, UnknownParameterException,
            MaximumCreateCountException, MaximumCreateCountPerDayException,
            MaximumFavoriteCountException, UnknownPermissionDeniedException, InternalErrorException,
            ResponseParseException, UnknownException, OauthInsufficientScopeException,
            OauthInvalidTokenException, ApiRequestException;
}
