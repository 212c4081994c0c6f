/*
 * Runs the SDK's program, comment, end and tracking clients against the video service over HTTPS
 * in a Robolectric environment, and checks their results against what the service itself returns.
 * Each test logs in a freshly added account through TestEnvironment. Where a test needs a program,
 * it posts one directly with call, so the program carries a category tag the SDK's form never
 * sends. The call and data helpers read raw JSON answers with the account's bearer token, for
 * comparison with the clients' parsed values. Login state lives in the per-test environment, so
 * logging in between two beacons changes what the second one carries.
 */
package jp.solveren.android.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.solveren.android.sdk.account.AccountInfo;
import jp.solveren.android.sdk.api.error2.ApiHttpClient;
import jp.solveren.android.sdk.api.error2.ApiRequestException;
import jp.solveren.android.sdk.api.error2.HttpClient;
import jp.solveren.android.sdk.api.error2.HttpRequest;
import jp.solveren.android.sdk.api.error2.HttpResponse;
import jp.solveren.android.sdk.api.model.ProgramApiClient;
import jp.solveren.android.sdk.api.model.TagInfo;
import jp.solveren.android.sdk.api.model.TagType;
import jp.solveren.android.sdk.api.model.TimedProgramCounts;
import jp.solveren.android.sdk.api.request.comment.BroadcasterCommentHandler;
import jp.solveren.android.sdk.api.request.program.ProgramEndHandler;
import jp.solveren.android.sdk.community.create.CommunityCreator;
import jp.solveren.android.sdk.community.create.CommunityDetailsImpl;
import jp.solveren.android.sdk.core.api.tracking.NicoSidProvider;
import jp.solveren.android.sdk.core.api.tracking.RequestAuthenticator;
import jp.solveren.android.sdk.core.api.tracking.StartPublishRequest;
import jp.solveren.android.sdk.domain.DomainProvider;
import jp.solveren.android.sdk.publish.TestEnvironment;
import jp.solveren.android.sdk.domain.livecreate.LiveCreateDefaults;
import jp.solveren.android.sdk.internal.api.live.error.LiveEndedException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.VideoServiceStub;

/**
 * Rules and error paths of the video service clients as the engine and the screens build them
 * (ApiHttpClient and the DomainProvider environment), against the stand-in reached by host name
 * over HTTPS: the game's locked tags, statistics values, a refused comment, the tracking beacon.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoServiceClientsTest {

    /**
     * One HTTP client is shared by every SDK client a test builds; JUnit makes a new test instance
     * per test method, so it is not shared across tests.
     */
    private final ApiHttpClient http = new ApiHttpClient();
    private DomainProvider environment;

    @Before
    public void setUp() {
        // A fresh environment per test keeps login state and logger defaults set by one test out
        // of the next.
        environment = TestEnvironment.create();
    }

    @Test
    public void anUpdateDropsCategoryTagsAndLocksTheGamesTags() throws Exception {
        String programId = createProgram(logIn());
        // The defaults give an empty title and description and the tags rpg and event; event
        // appears nowhere in the posted program, so finding it after the update shows the update
        // takes its tags from these defaults.
        environment.getLoggerConfig().setDefaults(new LiveCreateDefaults() {
            public String getTitle() {
                return "";
            }

            public String getDescription() {
                return "";
            }

            public List<String> getTags() {
                return Arrays.asList("rpg", "event");
            }
        });
        ProgramApiClient programs = new ProgramApiClient(http, environment);
        // The program is fetched, sent back as an update, then fetched again, so the assertions
        // see the tags the server stored.
        programs.updateProgram(programs.getProgram(programId));
        List<TagInfo> tags = programs.getProgram(programId).getTags();
        // Two tags remain: the category tag game the program was posted with is gone, rpg (posted
        // as a free tag) comes back LOCKED, and event follows it in the defaults' order.
        assertEquals(2, tags.size());
        assertEquals("rpg", tags.get(0).getName());
        assertEquals(TagType.LOCKED, tags.get(0).getType());
        assertEquals("event", tags.get(1).getName());
    }

    @Test
    public void statisticsAreReadWithTheServerClockOfTheAnswer() throws Exception {
        AccountInfo token = logIn();
        String programId = createProgram(token);
        // A comment is posted first, so the counts compared below include one the test made.
        new BroadcasterCommentHandler(http, environment).postComment(programId, "hello viewers");
        // Rounded down to whole seconds because the server clock has only second precision; for
        // example 12345789 ms becomes 12345000, so a Date header stamped within the same second
        // still passes the lower bound.
        long before = System.currentTimeMillis() / 1000 * 1000;
        TimedProgramCounts counts = new ProgramApiClient(http, environment).getStatistics(programId);
        long after = System.currentTimeMillis();
        // The same statistics are read raw from the service with the account's token, and the
        // client's parsed counts must equal them field by field.
        JSONObject answer = data(call("GET", "https://apis.live.solveren.jp/v1/programs/" + programId + "/statistics",
                null, "Bearer " + token.getId())).getJSONObject("statistics");
        assertEquals(answer.getInt("commentCount"), counts.getCommentCount());
        assertEquals(answer.getInt("watchCount"), counts.getWatchCount());
        // the clock is the answer's Date header, in whole seconds
        long clock = counts.getScheduledTime().getTimeInMillis();
        assertTrue(clock >= before && clock <= after);
    }

    @Test
    public void broadcasterCommentIsRefusedOnceTheProgramHasEnded() throws Exception {
        String programId = createProgram(logIn());
        BroadcasterCommentHandler comments = new BroadcasterCommentHandler(http, environment);
        comments.postComment(programId, "first");
        // After the end handler runs, the same comment handler that succeeded before must throw
        // LiveEndedException instead of returning.
        new ProgramEndHandler(http, environment).endProgram(programId);
        assertThrows(LiveEndedException.class, () -> comments.postComment(programId, "too late"));
    }

    /**
     * J21: the tracking beacon carries its context and the player: a player who is not logged in
     * by the install's session id, a logged-in one by the user id alone.
     */
    @Test
    public void trackingBeaconCarriesTheSessionIdOrTheUserId() throws Exception {
        // Requests are appended in send order, so index 0 is the logged-out beacon and index 1 the
        // logged-in one.
        List<HttpRequest> sent = new ArrayList<>();
        // Records each request, then forwards it unchanged to the shared client, so the beacons
        // still reach the service.
        HttpClient recording = new HttpClient() {
            public HttpResponse get(HttpRequest request) throws ApiRequestException {
                sent.add(request);
                return http.get(request);
            }

            public HttpResponse post(HttpRequest request) throws ApiRequestException {
                sent.add(request);
                return http.post(request);
            }

            public HttpResponse put(HttpRequest request) throws ApiRequestException {
                sent.add(request);
                return http.put(request);
            }
        };
        // Session ids are kept through the Robolectric application context.
        NicoSidProvider sessionIds = new NicoSidProvider(RuntimeEnvironment.getApplication());
        RequestAuthenticator tracking = new RequestAuthenticator(recording, environment, sessionIds);
        StartPublishRequest start = new StartPublishRequest(StartPublishRequest.CameraMode.BOTH,
                StartPublishRequest.ProviderTarget.DEFAULT, false, false);
        tracking.send(start);
        assertEquals(sessionIds.getSessionId(), sent.get(0).getCookie().getValue());
        assertNull(sent.get(0).getHeaders().get("_userid"));
        // CameraMode.BOTH is sent as the header camera=both, and the request kind as
        // _context=startpublish.
        assertEquals("both", sent.get(0).getHeaders().get("camera"));
        assertEquals("startpublish", sent.get(0).getHeaders().get("_context"));

        // Logging in changes only the environment; the same tracking object then sends
        // differently, so it reads login state at each send rather than when it is built.
        logIn();
        tracking.send(new StartPublishRequest(StartPublishRequest.CameraMode.BOTH,
                StartPublishRequest.ProviderTarget.DEFAULT, false, false));
        // Once logged in, the cookie is dropped entirely and _userid equals the id in the
        // environment's user info.
        assertNull(sent.get(1).getCookie());
        assertEquals(environment.getReceiverConfig().getUserInfo().getId(), sent.get(1).getHeaders().get("_userid"));
    }

    /** Logs a new account in through the login panel's clients and keeps its token. */
    private AccountInfo logIn() throws Exception {
        // The nanoTime suffix gives each call a new address, so two calls do not collide on one
        // account.
        String mail = "client" + System.nanoTime() + "@example.jp";
        VideoServiceStub.addAccount(mail, "pass", false);
        TestEnvironment.signIn(environment, mail, "pass");
        // The token saved by the sign-in is returned; its id is the bearer that call sends.
        return environment.getReceiverConfig().getTokenStore().get();
    }

    /**
     * A program on a community the SDK creates for the account, whose tags hold a category tag as
     * the service lists one; the SDK's form sends no category tag, so the program is posted here.
     */
    private String createProgram(AccountInfo token) throws Exception {
        // The community is made through the SDK's creator, and the value its result returns from
        // getErrorCode is posted as programProviderId.
        String communityId = new CommunityCreator(http, environment).fetchCommunity(
                new CommunityDetailsImpl("test", "", new ArrayList<String>())).getErrorCode();
        // Posts a 30-minute program with tag editing off and two tags, category game and free rpg,
        // then returns the answer's data.programId.
        return data(call("POST", "https://apis.live.solveren.jp/v1/programs", new JSONObject()
                .put("programProviderId", communityId).put("title", "t").put("description", "d")
                .put("permittedAudience", new JSONArray().put("all")).put("timeshiftEnabled", true)
                .put("category", "game").put("isTotsumachi", false).put("isKaodashi", false)
                .put("isCruisemachi", false).put("tagEditAllowed", false)
                .put("tags", new JSONArray().put(new JSONObject().put("type", "category").put("text", "game"))
                        .put(new JSONObject().put("type", "free").put("text", "rpg")))
                .put("durationMinutes", 30).put("isBroadcasterOnly", false).toString(),
                "Bearer " + token.getId())).getString("programId");
    }

    /**
     * Unwraps the data object of an answer; a reply without one throws JSONException and fails the
     * test.
     */
    private static JSONObject data(String reply) throws Exception {
        return new JSONObject(reply).getJSONObject("data");
    }

    /** The body of one request with the bearer token; a body is sent as JSON. */
    private static String call(String method, String url, String body, String bearer) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("Authorization", bearer);
        // Without a body nothing is written and no Content-Type is set; with one, setDoOutput must
        // come before getOutputStream.
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getInputStream throws IOException for an error status, so a failed raw call fails the
        // test instead of returning an error body.
        try (InputStream in = connection.getInputStream()) {
            // The whole stream is read to its end and decoded as UTF-8.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
