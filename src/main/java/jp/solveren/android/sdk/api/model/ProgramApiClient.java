/*
 * Implements the program API over HTTP. Each public method builds an endpoint URL from the
 * session's client config, pairs it with the account currently in the session's token store in a
 * bearer request, and sends it through the shared HttpClient. A 200 body goes to the parser for
 * that endpoint. Any other status is parsed as an ErrorResponse and turned into an exception,
 * first by matching program-specific error codes and otherwise by ApiErrorThrower. Both fields are
 * set once in the constructor and only read afterwards, so the methods share no per-call state and
 * can be called in any order.
 */
package jp.solveren.android.sdk.api.model;

import java.util.Calendar;
import java.util.LinkedHashMap;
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
import jp.solveren.android.sdk.internal.api.live.error.LiveEndedException;
import jp.solveren.android.sdk.internal.api.live.error.LiveInvalidProgramIdException;
import jp.solveren.android.sdk.internal.api.live.error.LiveMethodNotAllowedException;
import jp.solveren.android.sdk.internal.api.live.error.LiveNotFoundException;
import jp.solveren.android.sdk.internal.api.live.error.LiveTooManyRequestsException;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.api.error2.ApiRequestException;
import jp.solveren.android.sdk.api.error2.HttpClient;
import jp.solveren.android.sdk.api.error2.HttpResponse;
import jp.solveren.android.sdk.api.error2.Pair;
import jp.solveren.android.sdk.api.util.Strings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 番組情報を取得する API へのアクセスを行うクラス。
 * 
 */
public final class ProgramApiClient implements ProgramApi {

    /**
     * Sends every request: GET for the read methods and POST for updateProgram.
     */
    private HttpClient httpClient;
    /**
     * Supplies the URL builder, the token store that gives the account for each request, and the
     * locked tag list used by updateProgram. The token store is read on every call, so a changed
     * token applies from the next request on.
     */
    private ApiEnvironment session;

    /**
     * インスタンスを生成します。
     * 
     * @param httpClient ネットワーク通信を行うクライアント
     * @param session セッション情報
     */
    public ProgramApiClient(HttpClient httpClient, ApiEnvironment session) {
        this.httpClient = httpClient;
        this.session = session;
    }

    /*
     * カテゴリ以外のタグとロック済みタグから、送信用のタグ配列を構築します。
     * ロック済みタグは同名のタグの種類を上書きします。
     */
    private static JSONArray buildTagsJson(List<TagInfo> tagInfoList,
            List<String> lockedTags) throws JSONException {

        JSONArray tagsArray = new JSONArray();
        // LinkedHashMap keeps the order in which each name was first added. A later put for the
        // same name only replaces its type, so duplicate names collapse into one entry.
        Map<String, TagType> map = new LinkedHashMap<String, TagType>();
        for (TagInfo tagInfo : tagInfoList) {
            // Category tags are left out of the request body.
            if (tagInfo.getType() != TagType.CATEGORY) {
                map.put(tagInfo.getName(), tagInfo.getType());
            }
        }
        // Locked names are applied after the program's own tags, so a lock wins. With tags A
        // (category) and B (some other type) and locked names B and C, the result is B as LOCKED
        // and then C as LOCKED, and A is dropped.
        for (String lockedTag : lockedTags) {
            map.put(lockedTag, TagType.LOCKED);
        }
        for (String tagName : map.keySet()) {
            // Each entry becomes an object with the type's toString as "type" and the name as
            // "text". JSONObject.put declares JSONException, which this method passes on to
            // updateProgram's caller.
            tagsArray.put(new JSONObject()
                    .put("type", map.get(tagName).toString())
                    .put("text", tagName));
        }
        return tagsArray;
    }

    @Override
    public List<StreamInfo> getEntrypointStreams(String entrypointLiveId) throws InternalErrorException,
            MaintenanceException,
            ResponseParseException,
            UnknownException,
            OauthInsufficientScopeException,
            OauthInvalidGrantException,
            OauthInvalidTokenException,
            OauthTokenRequiredException,
            OauthTooManyTokenException,
            LiveInvalidProgramIdException,
            LiveEndedException,
            LiveMethodNotAllowedException,
            LiveNotFoundException,
            LiveTooManyRequestsException,
            ApiRequestException {

        String url = session.getClientConfig().buildUrl(Strings.format("/v1/programs/%s/entrypoint_streams", entrypointLiveId));

        // The account is read from the token store at call time, so the request carries whatever
        // token is stored at that moment.
        BearerRequest request = new BearerRequest(session, url, session.getReceiverConfig().getTokenStore().get());
        HttpResponse response = httpClient.get(request);
        String responseBody = response.getBody();

        // Only 200 counts as success. Any other status, including other 2xx codes, goes to error
        // handling.
        if (response.getStatusCode() != 200) {
            ErrorResponse errorResponse = ErrorResponseParser.parse(responseBody);
            try {
                // valueOf throws IllegalArgumentException when the error code names no constant of
                // ProgramEndedErrorKind, and that case is handed to ApiErrorThrower for the
                // general mapping.
                switch (ProgramEndedErrors.ProgramEndedErrorKind.valueOf(errorResponse.getErrorCode())) {
                    // Matched codes become live-specific exceptions that carry the server's
                    // message.
                    case PROGRAM_ENDED:
                        throw new LiveEndedException(errorResponse.getErrorMessage());
                    case INVALID_PROGRAM_ID:
                        throw new LiveInvalidProgramIdException(errorResponse.getErrorMessage());
                }
            } catch (IllegalArgumentException e) {
                ApiErrorThrower.throwForResponse(errorResponse);
            }
        }

        // On a 200 response the body is parsed into the list of streams.
        return StreamListParser.parse(responseBody);
    }

    @Override
    public CreateStatus getBroadcastStatus()
            throws InternalErrorException,
            MaintenanceException,
            ResponseParseException,
            UnknownException,
            OauthInsufficientScopeException,
            OauthInvalidGrantException,
            OauthInvalidTokenException,
            OauthTokenRequiredException,
            OauthTooManyTokenException,
            LiveMethodNotAllowedException,
            LiveNotFoundException,
            LiveTooManyRequestsException,
            ApiRequestException {

        // Takes no program ID; the request concerns the account whose token is attached.
        String url = session.getClientConfig().buildUrl("/v1/user/broadcastable");
        BearerRequest request = new BearerRequest(session, url, session.getReceiverConfig().getTokenStore().get());
        HttpResponse response = httpClient.get(request);
        String responseBody = response.getBody();

        // No program-specific error codes are checked here, so any non-200 body goes straight to
        // ApiErrorThrower.
        if (response.getStatusCode() != 200) {
            ErrorResponse errorResponse = ErrorResponseParser.parse(responseBody);
            ApiErrorThrower.throwForResponse(errorResponse);
        }
        // BroadcastableParser turns the body into CREATE_ENABLE or into the status named by the
        // server's cause.
        return BroadcastableParser.parse(responseBody);
    }

    @Override
    public void updateProgram(ProgramDetail program)
            throws InternalErrorException,
            MaintenanceException,
            ResponseParseException,
            UnknownException,
            OauthInsufficientScopeException,
            OauthInvalidGrantException, OauthInvalidTokenException,
            OauthTokenRequiredException,
            OauthTooManyTokenException,
            LiveInvalidProgramIdException,
            LiveMethodNotAllowedException,
            LiveNotFoundException,
            LiveTooManyRequestsException,
            ApiRequestException,
            JSONException {

        // Uses the same path as getProgram, but the request is sent as a POST with a JSON body.
        String url = session.getClientConfig().buildUrl(Strings.format("/v1/programs/%s", program.getId()));

        // Builds the whole editable state of the program. Title, description and the timeshift and
        // tag-edit flags are copied from the given ProgramDetail, so fields the caller left alone
        // are sent with the values the object currently returns.
        JSONObject programObject = new JSONObject();
        programObject.put("title", program.getTitle());
        programObject.put("description", program.getDescription());
        programObject.put("timeshiftEnabled", program.isTimeshiftEnabled());
        programObject.put("tagEditAllowed", program.isTagEditAllowed());
        JSONArray audiencesArrayJson = new JSONArray();
        // Each audience is written with toString, which gives its wire string such as
        // "community_member", the same form that AudienceType.fromValue reads back.
        for (AudienceType audienceType : program.getPermittedAudiences()) {
            audiencesArrayJson.put(audienceType.toString());
        }
        programObject.put("permittedAudience", audiencesArrayJson);
        // Merges the program's tags with the locked tag list from a fresh logger config snapshot,
        // as described in buildTagsJson.
        programObject.put("tags", buildTagsJson(program.getTags(),
                session.getLoggerConfig().createSnapshot().getTags()));
        programObject.put("updateClientId", true);
        String body = programObject.toString();
        // A ProgramUpdateRequest is used instead of a plain BearerRequest so that the JSON string
        // is returned by getBody and sent as the POST body.
        final ProgramUpdateRequest currentRequest = new ProgramUpdateRequest(this, session, url, session.getReceiverConfig().getTokenStore().get(), body);
        HttpResponse response = httpClient.post(currentRequest);
        String responseBody = response.getBody();

        // A 200 response ends the call without reading the body. Other statuses go through
        // ProgramErrorChecker, which maps INVALID_PROGRAM_ID itself and passes every other code to
        // ApiErrorThrower.
        if (response.getStatusCode() != 200) {
            ErrorResponse errorResponse = ErrorResponseParser.parse(responseBody);
            ProgramErrorChecker.checkError(errorResponse);
        }
    }

    @Override
    public TimedProgramCounts getStatistics(String programId)
            throws InternalErrorException,
            MaintenanceException,
            ResponseParseException,
            UnknownException,
            OauthInsufficientScopeException,
            OauthInvalidGrantException,
            OauthInvalidTokenException,
            OauthTokenRequiredException,
            OauthTooManyTokenException,
            LiveInvalidProgramIdException,
            LiveMethodNotAllowedException,
            LiveNotFoundException,
            LiveTooManyRequestsException,
            ApiRequestException {

        String url = session.getClientConfig().buildUrl(Strings.format("/v1/programs/%s/statistics", programId));

        BearerRequest request = new BearerRequest(session, url, session.getReceiverConfig().getTokenStore().get());
        HttpResponse response = httpClient.get(request);
        String responseBody = response.getBody();

        if (response.getStatusCode() != 200) {
            ErrorResponse errorResponse = ErrorResponseParser.parse(responseBody);
            try {
                // Follows the same pattern as getEntrypointStreams, but only INVALID_PROGRAM_ID is
                // mapped here. A code that is not a constant of ProgramErrorKind goes to
                // ApiErrorThrower.
                switch (ProgramErrors.ProgramErrorKind.valueOf(errorResponse.getErrorCode())) {
                    case INVALID_PROGRAM_ID:
                        throw new LiveInvalidProgramIdException(errorResponse.getErrorMessage());
                }
            } catch (IllegalArgumentException e) {
                ApiErrorThrower.throwForResponse(errorResponse);
            }
        }

        // The counts come from the body and the timestamp from response.getDate(), not from the
        // local clock. As a result, getScheduledTime on the returned ProgramStatistics gives the
        // date attached to this response.
        Pair<ProgramCounts, Calendar> result = new Pair<ProgramCounts, Calendar>(
                ProgramStatisticsParser.parse(responseBody), response.getDate());

        return new ProgramStatistics(result.first, result.second);
    }

    @Override
    public List<ThreadInfo> getThreads(String programId) throws InternalErrorException,
            MaintenanceException,
            ResponseParseException,
            UnknownException,
            OauthInsufficientScopeException,
            OauthInvalidGrantException,
            OauthInvalidTokenException,
            OauthTokenRequiredException,
            OauthTooManyTokenException,
            LiveMethodNotAllowedException,
            LiveNotFoundException,
            LiveTooManyRequestsException,
            ApiRequestException {
        String url = session.getClientConfig().buildUrl(Strings.format("/v1/programs/%s/threads", programId));

        BearerRequest request = new BearerRequest(session, url, session.getReceiverConfig().getTokenStore().get());
        HttpResponse response = httpClient.get(request);
        String responseBody = response.getBody();

        // Like getBroadcastStatus, this does no program ID error check, and any non-200 body goes
        // straight to ApiErrorThrower.
        if (response.getStatusCode() != 200) {
            ErrorResponse errorResponse = ErrorResponseParser.parse(responseBody);
            ApiErrorThrower.throwForResponse(errorResponse);
        }

        // ThreadListParser turns the body into the list of threads.
        return ThreadListParser.parse(responseBody);
    }

    @Override
    public ProgramDetail getProgram(String programId) throws InternalErrorException,
            MaintenanceException,
            ResponseParseException,
            UnknownException,
            OauthInsufficientScopeException,
            OauthInvalidGrantException,
            OauthInvalidTokenException,
            OauthTokenRequiredException,
            OauthTooManyTokenException,
            LiveInvalidProgramIdException,
            LiveMethodNotAllowedException,
            LiveNotFoundException,
            LiveTooManyRequestsException,
            ApiRequestException {

        // Uses the same URL as updateProgram, read with GET.
        String url = session.getClientConfig().buildUrl(Strings.format("/v1/programs/%s", programId));

        BearerRequest request = new BearerRequest(session, url, session.getReceiverConfig().getTokenStore().get());
        HttpResponse response = httpClient.get(request);
        String responseBody = response.getBody();

        if (response.getStatusCode() != 200) {
            ErrorResponse errorResponse = ErrorResponseParser.parse(responseBody);
            // Shares its error mapping with updateProgram through ProgramErrorChecker.
            ProgramErrorChecker.checkError(errorResponse);
        }

        // ProgramDetailParser builds the ProgramDetail and reports JSON and value errors as
        // ResponseParseException.
        return ProgramDetailParser.parse(responseBody);
    }
}
