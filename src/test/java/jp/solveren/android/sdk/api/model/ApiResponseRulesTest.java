/*
 * Feeds fixed JSON answers to the SDK's parsers and error mappers and checks which value or
 * exception each one yields. Error codes are matched on exact text for each service, and every
 * code tested that is not in a mapper's list becomes UnknownException. The parsers turn a missing
 * required field or an unlisted type text into ResponseParseException rather than a default.
 * PROGRAM is the single full program answer, used as is and, for the failing case, with its tag
 * type swapped.
 */
package jp.solveren.android.sdk.api.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.List;

import jp.solveren.android.sdk.api.error.common.ResponseParseException;
import jp.solveren.android.sdk.api.error.common.UnknownException;
import jp.solveren.android.sdk.api.error.gadget.GadgetInvalidParamsException;
import jp.solveren.android.sdk.api.error.gadget.GadgetPathNotFoundException;
import jp.solveren.android.sdk.api.error.nicobus.NicobusBlockUserException;
import jp.solveren.android.sdk.api.error.oauth.OauthInvalidGrantException;
import jp.solveren.android.sdk.api.error.oauth.OauthTokenRequiredException;
import jp.solveren.android.sdk.auth.oauth.error.InvalidClientError;
import jp.solveren.android.sdk.core.api.ApiErrorThrower;
import jp.solveren.android.sdk.core.api.ApiResponseErrorThrower;
import jp.solveren.android.sdk.core.api.ResponseParser;
import jp.solveren.android.sdk.core.api.publish.Publishability;
import jp.solveren.android.sdk.core.api.publish.PublishabilityParser;
import jp.solveren.android.sdk.internal.api.live.error.LiveInvalidProgramIdException;
import jp.solveren.android.sdk.internal.api.oauth.OAuthErrorHandler;
import jp.solveren.android.sdk.internal.api.oauth.OAuthErrorParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the video service clients apply to answers: error mapping and the parsers' branches. */
@RunWith(RobolectricTestRunner.class)
public class ApiResponseRulesTest {

    /**
     * A channel-provided program with one locked tag, an empty oauth object, and beginTime and
     * endTime 30 minutes apart; permittedAudience uses the wire text channel_member.
     */
    private static final String PROGRAM = "{\"data\":{\"program\":{\"id\":\"lv1\",\"title\":\"t\","
            + "\"description\":\"d\",\"permittedAudience\":[\"channel_member\"],"
            + "\"statistics\":{\"watchCount\":3,\"commentCount\":2,\"timeshiftReservationCount\":1},"
            + "\"programProvider\":{\"channel\":{\"id\":\"ch9\",\"name\":\"c\",\"thumbnailUrl\":\"u\"}},"
            + "\"broadcaster\":{},\"tags\":[{\"type\":\"locked\",\"text\":\"game\"}],\"oauth\":{},"
            + "\"createdTime\":\"2026-01-02T03:04:05+09:00\",\"updatedTime\":\"2026-01-02T03:04:05+09:00\","
            + "\"openTime\":\"2026-01-02T03:04:05+09:00\",\"beginTime\":\"2026-01-02T10:00:00+09:00\","
            + "\"endTime\":\"2026-01-02T10:30:00+09:00\",\"timeshiftEnabled\":true,\"category\":\"c\","
            + "\"isTotsumachi\":false,\"isKaodashi\":true,\"isCruisemachi\":false,\"tagEditAllowed\":false}}}";

    @Test
    public void programErrorCodesMapToTypedErrorsAndUnknownCodesToUnknown() {
        // assertThrows returns the thrown error, so its message can be checked against the
        // ErrorResponse's message.
        LiveInvalidProgramIdException invalid = assertThrows(LiveInvalidProgramIdException.class,
                () -> ProgramErrorChecker.checkError(new ErrorResponse("INVALID_PROGRAM_ID", "no such program")));
        assertEquals("no such program", invalid.getMessage());
        assertThrows(OauthTokenRequiredException.class,
                () -> ProgramErrorChecker.checkError(new ErrorResponse("TOKEN_REQUIRED", "")));
        // A code the checker does not list falls through to UnknownException.
        assertThrows(UnknownException.class,
                () -> ProgramErrorChecker.checkError(new ErrorResponse("PROGRAM_ON_MARS", "")));
    }

    @Test
    public void trackingErrorCodesAreMatchedByTheirWireText() {
        // Codes are matched on their exact wire text, spaced or run together; the underscore
        // spelling of the same words is unknown.
        assertThrows(GadgetPathNotFoundException.class, () -> ApiErrorThrower.throwForErrorType("PATH NOT FOUND"));
        assertThrows(GadgetInvalidParamsException.class, () -> ApiErrorThrower.throwForErrorType("PARAMERROR"));
        assertThrows(UnknownException.class, () -> ApiErrorThrower.throwForErrorType("PATH_NOT_FOUND"));
    }

    @Test
    public void publishabilityErrorMetaNeedsAllThreeFields() throws Exception {
        // A meta holding status, errorCode and errorMessage parses, and throwIfError turns
        // BLOCKED_USER into NicobusBlockUserException.
        assertThrows(NicobusBlockUserException.class, () -> ApiResponseErrorThrower.throwIfError(ResponseParser.parseResponse(
                "{\"meta\":{\"status\":403,\"errorCode\":\"BLOCKED_USER\",\"errorMessage\":\"blocked\"}}")));
        // Without status the meta is refused at parse time, before any error mapping.
        assertThrows(ResponseParseException.class, () -> ResponseParser.parseResponse(
                "{\"meta\":{\"errorCode\":\"BLOCKED_USER\",\"errorMessage\":\"blocked\"}}"));
        // Each text in extras sets its own flag; FORBID_CAMERA_USE sets isForbidCameraUse.
        Publishability result = PublishabilityParser.parse(
                "{\"data\":{\"publishable\":true,\"extras\":[\"FORBID_CAMERA_USE\"]}}");
        assertTrue(result.isPublishable());
        assertTrue(result.isForbidCameraUse());
    }

    @Test
    public void oauthErrorsMapByErrorNameAndOthersAreUnknown() throws Exception {
        // The thrown error is chosen by the error field alone.
        assertThrows(OauthInvalidGrantException.class, () -> OAuthErrorHandler.throwOAuthError(
                OAuthErrorParser.parseOAuthError("{\"error\":\"invalid_grant\"}")));
        // error_description becomes the thrown error's message.
        InvalidClientError client = assertThrows(InvalidClientError.class, () -> OAuthErrorHandler.throwOAuthError(
                OAuthErrorParser.parseOAuthError("{\"error\":\"invalid_client\",\"error_description\":\"bad secret\"}")));
        assertEquals("bad secret", client.getMessage());
        // server_error is not a name the handler maps, so it becomes UnknownException.
        assertThrows(UnknownException.class, () -> OAuthErrorHandler.throwOAuthError(
                OAuthErrorParser.parseOAuthError("{\"error\":\"server_error\"}")));
    }

    @Test
    public void streamsAreKeptInOrderWithBitRateInBitsAndOneBadProtocolRejectsAll() throws Exception {
        // The parsed streams keep the order of the array.
        List<StreamInfo> streams = StreamListParser.parse("{\"data\":{\"streams\":["
                + "{\"streamId\":\"a\",\"protocol\":\"rtmp\",\"url\":\"rtmp://h/a\",\"maxBitrate\":768},"
                + "{\"streamId\":\"b\",\"protocol\":\"rtmp\",\"url\":\"rtmp://h/b\"}]}}");
        assertEquals("a", streams.get(0).getStreamId());
        // maxBitrate is multiplied by 1024, so 768 becomes 786432.
        assertEquals(768 * 1024, streams.get(0).getMaxBitrate());
        // A stream without maxBitrate gets 0 rather than an error.
        assertEquals(0, streams.get(1).getMaxBitrate());
        // One hls stream among rtmp ones fails the whole parse, and no partial list is returned.
        assertThrows(ResponseParseException.class, () -> StreamListParser.parse("{\"data\":{\"streams\":["
                + "{\"streamId\":\"a\",\"protocol\":\"rtmp\",\"url\":\"rtmp://h/a\",\"maxBitrate\":768},"
                + "{\"streamId\":\"b\",\"protocol\":\"hls\",\"url\":\"http://h/b\",\"maxBitrate\":768}]}}"));
    }

    @Test
    public void threadIdsComeAsTextAndEveryThreadNeedsAMessageServer() throws Exception {
        List<ThreadInfo> threads = ThreadListParser.parse("{\"data\":{\"threads\":[{\"id\":\"1600000001\","
                + "\"name\":\"main\",\"messageServer\":{\"host\":\"127.0.0.1\",\"port\":2805}}]}}");
        // The id arrives as the text "1600000001" and is parsed to a long.
        assertEquals(1600000001L, threads.get(0).getId());
        assertEquals("127.0.0.1", threads.get(0).getMessageServer().getHost());
        assertEquals(2805, threads.get(0).getMessageServer().getPort());
        // A thread without messageServer fails the parse.
        assertThrows(ResponseParseException.class, () -> ThreadListParser.parse(
                "{\"data\":{\"threads\":[{\"id\":\"1\",\"name\":\"main\"}]}}"));
    }

    @Test
    public void programDetailTakesAChannelProviderAndLeavesOptionalFieldsOut() throws Exception {
        ProgramDetail program = ProgramDetailParser.parse(PROGRAM);
        // For a channel provider, getHost returns the channel's id.
        assertEquals("ch9", program.getProvider().getHost());
        // The empty oauth object leaves clientId null.
        assertNull(program.getClientId());
        // The wire text channel_member maps to CHANNEL_USER.
        assertEquals(AudienceType.CHANNEL_USER, program.getPermittedAudiences().get(0));
        assertEquals(TagType.LOCKED, program.getTags().get(0).getType());
        // isTotsumachi holds isKaodashi.
        assertEquals(30 * 60 * 1000L, program.getEndTime().getTimeInMillis()
                - program.getBeginTime().getTimeInMillis());
        assertTrue(program.isTotsumachi());
        // PROGRAM's statistics.commentCount is 2.
        assertEquals(2, program.getStatistics().getCommentCount());
        // An unlisted tag type fails the whole program parse.
        assertThrows(ResponseParseException.class, () -> ProgramDetailParser.parse(PROGRAM.replace("locked", "pinned")));
    }

    @Test
    public void notBroadcastableCarriesItsCauseAndAnUnknownCauseIsUnknown() throws Exception {
        // A true broadcastable needs no cause.
        assertEquals(CreateStatus.CREATE_ENABLE, BroadcastableParser.parse(
                "{\"data\":{\"broadcastable\":true}}"));
        // The cause OVERLAP_ANOTHER_PROGRAM maps to its own status.
        assertEquals(CreateStatus.CREATE_DISABLE_OVERLAP_ANOTHER_PROGRAM, BroadcastableParser.parse(
                "{\"data\":{\"broadcastable\":false,\"cause\":\"OVERLAP_ANOTHER_PROGRAM\"}}"));
        // An unlisted cause text gives CREATE_DISABLE_UNKNOWN, not an error.
        assertEquals(CreateStatus.CREATE_DISABLE_UNKNOWN, BroadcastableParser.parse(
                "{\"data\":{\"broadcastable\":false,\"cause\":\"SOLAR_FLARE\"}}"));
        // A false broadcastable with no cause at all is a parse error, unlike an unknown cause.
        assertThrows(ResponseParseException.class, () -> BroadcastableParser.parse(
                "{\"data\":{\"broadcastable\":false}}"));
    }
}
