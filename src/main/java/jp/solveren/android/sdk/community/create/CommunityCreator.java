/*
 * Creates a community through the community API. fetchCommunity turns a CommunityDetails into form
 * fields, posts them to /v1/communities.json with the stored OAuth token, and reads the reply. A
 * 200 response body goes to CommunityParser. Any other status is parsed as an error body and
 * mapped to a typed exception in two steps: the error code picks a category, and for parameter and
 * permission errors the title then picks the exact exception. The HTTP client and environment
 * given to the constructor are the only state, and every call reuses them.
 */
package jp.solveren.android.sdk.community.create;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.solveren.android.sdk.account.AccountInfo;
import jp.solveren.android.sdk.api.error.common.InternalErrorException;
import jp.solveren.android.sdk.api.error.common.ResponseParseException;
import jp.solveren.android.sdk.api.error.common.UnknownException;
import jp.solveren.android.sdk.api.error.oauth.OauthInsufficientScopeException;
import jp.solveren.android.sdk.api.error.oauth.OauthInvalidTokenException;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.api.error2.ApiRequestException;
import jp.solveren.android.sdk.api.error2.HttpClient;
import jp.solveren.android.sdk.api.error2.HttpResponse;
import jp.solveren.android.sdk.community.ApiResponse;
import jp.solveren.android.sdk.community.AuthorizedRequest;
import jp.solveren.android.sdk.community.ErrorResponse;
import jp.solveren.android.sdk.community.ErrorResponseParser;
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

/**
 * コミュニティ新規作成用レポジトリクラスです。
 */
public final class CommunityCreator implements CommunityRepository {

    /**
     * Sends the signed POST, so all network traffic for a create passes through this client.
     */
    private HttpClient client;

    /**
     * Supplies the URL builder and the token store, and both are read again on each call rather
     * than cached here.
     */
    private ApiEnvironment config;

    /**
     * コンストラクタ。
     * 
     * @param client HTTPクライアント。
     * @param config APIリクエスト情報。
     */
    public CommunityCreator(HttpClient client, ApiEnvironment config) {
        this.client = client;
        this.config = config;
    }

    /**
     * Sends one POST per call. A status 200 body is parsed into the returned response, and
     * otherwise the error body's code and title decide which declared exception is thrown.
     */
    @Override
    public final ApiResponse fetchCommunity(final CommunityDetails details) throws InvalidTagsException,
            TooLongTagsException, EmptyNameException, InvalidNameException, InvalidOpenException,
            TooLongDescriptionException, TooLongNameException, TooManyTagsException, UnknownParameterException,
            MaximumCreateCountException, MaximumCreateCountPerDayException, MaximumFavoriteCountException,
            UnknownPermissionDeniedException, InternalErrorException, ResponseParseException,
            UnknownException, OauthInsufficientScopeException, OauthInvalidTokenException, ApiRequestException {

        final String url = this.config.getClientConfig().buildUrl("/v1/communities.json");
        // The list must not be null because its size is read below. An empty list sends an empty
        // tags value.
        final List<String> tags = details.getTags();

        final StringBuilder tagBuilder = new StringBuilder();
        // Joins the tags with single spaces and leaves no trailing space, so ["cat", "dog"] gives
        // "cat dog" and a single tag is sent unchanged.
        for (int i = 0, length = tags.size(); i < length; i++) {
            tagBuilder.append(tags.get(i));
            if (i != length - 1) {
                tagBuilder.append(" ");
            }
        }

        // HashMap gives the form fields no fixed order.
        final Map<String, String> params = new HashMap<String, String>();
        params.put("name", details.getName());
        params.put("description", details.getDescription());
        // The visibility flag is sent as "1" for public and "0" otherwise.
        params.put("public", details.isPublic() ? "1" : "0");
        params.put("tags", tagBuilder.toString());

        // The current OAuth token signs the request.
        final AuthorizedRequest request = new AuthorizedRequest(this.config, url,
                this.config.getReceiverConfig().getTokenStore().get(), params);
        final HttpResponse response = this.client.post(request);
        // The body is read once, before the status check, so the error parser and the success
        // parser both work on the same text.
        final String content = response.getBody();
        // Only exactly 200 counts as success. A 201 or 204 would also take the error path.
        if (response.getStatusCode() != 200) {
            // The error body yields three strings. The code picks the category, the title picks
            // the exact case, and the detail becomes the exception message.
            final ErrorResponse errorResponse = ErrorResponseParser.parseErrorResponse(content);
            final String errorCode = errorResponse.getErrorCode();
            final String title = errorResponse.getTitle();
            final String detail = errorResponse.getDetail();
            // エラーコードに応じた例外を送出
            try {
                // Enum.valueOf needs an exact constant name and throws IllegalArgumentException
                // otherwise, which the outer catch turns into UnknownException. For example, the
                // code "SYSTEM_ERROR" maps to InternalErrorException.
                final CommunityErrors.AuthError error = CommunityErrors.AuthError.valueOf(errorCode);
                switch (error) {
                    case UNAUTHENTICATED:
                        throw new OauthInvalidTokenException(detail);
                    case UNAUTHORIZED:
                        throw new OauthInsufficientScopeException(detail);
                    case INVALID_PARAMETER:
                        // Parameter errors are told apart by the title, not the code. For example,
                        // the title INVALID_PARAMETER_EMPTY_NAME gives EmptyNameException.
                        try {
                            final CommunityErrors.ParameterError parameterError =
                                    CommunityErrors.ParameterError.valueOf(title);
                            switch (parameterError) {
                                case INVALID_PARAMETER_OVER_NAME_LENGTH:
                                    throw new TooLongNameException(detail);
                                case INVALID_PARAMETER_EMPTY_NAME:
                                    throw new EmptyNameException(detail);
                                case INVALID_PARAMETER_INVALID_NAME:
                                    throw new InvalidNameException(detail);
                                case INVALID_PARAMETER_OVER_DESCRIPTION_LENGTH:
                                    throw new TooLongDescriptionException(detail);
                                case INVALID_PARAMETER_OVER_TAG_LENGTH:
                                    throw new TooLongTagsException(detail);
                                case INVALID_PARAMETER_OVER_TAG_COUNT:
                                    throw new TooManyTagsException(detail);
                                case INVALID_PARAMETER_INVALID_TAG:
                                    throw new InvalidTagsException(detail);
                                case INVALID_PARAMETER_PUBLIC:
                                    throw new InvalidOpenException(detail);
                                default:
                                    break;
                            }
                        } catch (final IllegalArgumentException e) {
                            // A title that names no ParameterError constant ends here. Because
                            // this catch sits inside the outer one, such a title is reported as a
                            // parameter error rather than as UnknownException.
                            throw new UnknownParameterException(detail);
                        }
                    case PERMISSION_DENIED:
                        // Limit errors are also keyed by the title. For example,
                        // OVER_COMMUNITY_CREATE_COUNT_PER_DAY gives
                        // MaximumCreateCountPerDayException.
                        try {
                            final CommunityErrors.CommunityLimitError communityLimitError = CommunityErrors.CommunityLimitError
                                    .valueOf(title);
                            switch (communityLimitError) {
                                case OVER_COMMUNITY_CREATE_COUNT:
                                    throw new MaximumCreateCountException(detail);
                                case OVER_COMMUNITY_FAVORITE_COUNT:
                                    throw new MaximumFavoriteCountException(detail);
                                case OVER_COMMUNITY_CREATE_COUNT_PER_DAY:
                                    throw new MaximumCreateCountPerDayException(detail);
                                default:
                                    break;
                            }
                        } catch (final IllegalArgumentException e) {
                            // A title that names no CommunityLimitError constant still yields a
                            // permission error that carries the server's detail text.
                            throw new UnknownPermissionDeniedException(detail);
                        }
                    case SYSTEM_ERROR:
                        throw new InternalErrorException(detail);
                    default:
                        break;
                }
            } catch (final IllegalArgumentException e) {
                // Reached when the error code names no AuthError constant. Unlike the other
                // branches, no detail text is attached.
                throw new UnknownException();
            }
        }

        // A status 200 response reaches this line with the body read above.
        return CommunityParser.parseCommunity(content);
    }
}
