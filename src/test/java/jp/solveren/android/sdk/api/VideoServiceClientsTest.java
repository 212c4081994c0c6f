package jp.solveren.android.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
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

    private final ApiHttpClient http = new ApiHttpClient();
    private DomainProvider environment;

    @Before
    public void setUp() {
        environment = TestEnvironment.create();
    }

    @Test
    public void anUpdateDropsCategoryTagsAndLocksTheGamesTags() throws Exception {
        String programId = createProgram(logIn());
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
        programs.updateProgram(programs.getProgram(programId));
        List<TagInfo> tags = programs.getProgram(programId).getTags();
        assertEquals(2, tags.size());
        assertEquals("rpg", tags.get(0).getName());
        assertEquals(TagType.LOCKED, tags.get(0).getType());
        assertEquals("event", tags.get(1).getName());
    }

    @Test
    public void statisticsAreReadWithTheServerClockOfTheAnswer() throws Exception {
        AccountInfo token = logIn();
        String programId = createProgram(token);
        new BroadcasterCommentHandler(http, environment).postComment(programId, "hello viewers");
        long before = System.currentTimeMillis() / 1000 * 1000;
        TimedProgramCounts counts = new ProgramApiClient(http, environment).getStatistics(programId);
        long after = System.currentTimeMillis();
        JSONObject answer = data(call("GET", "https://apis.live.solveren.jp/v1/programs/" + programId + "/statistics",
                null, null, "Bearer " + token.getId())).getJSONObject("statistics");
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
        new ProgramEndHandler(http, environment).endProgram(programId);
        assertThrows(LiveEndedException.class, () -> comments.postComment(programId, "too late"));
    }

    /**
     * J21: the tracking beacon carries its context and the player: a player who is not logged in
     * by the install's session id, a logged-in one by the user id alone.
     */
    @Test
    public void trackingBeaconCarriesTheSessionIdOrTheUserId() throws Exception {
        List<HttpRequest> sent = new ArrayList<>();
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
        NicoSidProvider sessionIds = new NicoSidProvider(RuntimeEnvironment.getApplication());
        RequestAuthenticator tracking = new RequestAuthenticator(recording, environment, sessionIds);
        StartPublishRequest start = new StartPublishRequest(StartPublishRequest.CameraMode.BOTH,
                StartPublishRequest.ProviderTarget.DEFAULT, false, false);
        tracking.send(start);
        assertEquals(sessionIds.getSessionId(), sent.get(0).getCookie().getValue());
        assertNull(sent.get(0).getHeaders().get("_userid"));
        assertEquals("both", sent.get(0).getHeaders().get("camera"));
        assertEquals("startpublish", sent.get(0).getHeaders().get("_context"));

        logIn();
        tracking.send(new StartPublishRequest(StartPublishRequest.CameraMode.BOTH,
                StartPublishRequest.ProviderTarget.DEFAULT, false, false));
        assertNull(sent.get(1).getCookie());
        assertEquals(environment.getReceiverConfig().getUserInfo().getId(), sent.get(1).getHeaders().get("_userid"));
    }

    /** Logs the test account in through the login panel's clients and keeps its token. */
    private AccountInfo logIn() throws Exception {
        TestEnvironment.signIn(environment, VideoServiceStub.TEST_MAIL, VideoServiceStub.TEST_PASSWORD);
        return environment.getReceiverConfig().getTokenStore().get();
    }

    /** A program on the account's community, as the live-create screen makes it; none stays on air. */
    private String createProgram(AccountInfo token) throws Exception {
        String bearer = "Bearer " + token.getId();
        String live = "https://apis.live.solveren.jp/v1";
        JSONArray onAir = data(call("GET", "https://apis.solveren.jp/v1/user/programs/broadcasting?provider=community",
                null, null, bearer)).getJSONArray("programIds");
        for (int i = 0; i < onAir.length(); i++) {
            call("PUT", live + "/programs/" + onAir.getString(i) + "/end", null, null, bearer);
        }
        JSONArray communities = data(call("GET", live + "/user/communities/broadcast_enabled", null, null, bearer))
                .getJSONArray("communities");
        String communityId = communities.length() > 0 ? communities.getJSONObject(0).getString("id")
                : data(call("POST", live + "/communities.json", null, "name=test&description=&public=1&tags=", bearer))
                        .getJSONObject("community").getString("global_id");
        return data(call("POST", live + "/programs", null, new JSONObject().put("programProviderId", communityId)
                .put("title", "t").put("description", "d").put("permittedAudience", new JSONArray().put("all"))
                .put("timeshiftEnabled", true).put("category", "game").put("isTotsumachi", false)
                .put("isKaodashi", false).put("isCruisemachi", false).put("tagEditAllowed", false)
                .put("tags", new JSONArray().put(new JSONObject().put("type", "category").put("text", "game"))
                        .put(new JSONObject().put("type", "free").put("text", "rpg"))).put("durationMinutes", 30).put("isBroadcasterOnly", false).toString(),
                bearer)).getString("programId");
    }

    private static JSONObject data(String[] reply) throws Exception {
        return new JSONObject(reply[1]).getJSONObject("data");
    }

    /** Status, body and Location of one request; a body starting with "{" is sent as JSON. */
    private static String[] call(String method, String url, String cookie, String body, String... bearer)
            throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod(method);
        if (cookie != null) {
            connection.setRequestProperty("Cookie", cookie);
        }
        if (bearer.length > 0) {
            connection.setRequestProperty("Authorization", bearer[0]);
        }
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", body.startsWith("{")
                    ? "application/json" : "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = connection.getResponseCode();
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        if (in != null) {
            in.transferTo(text);
        }
        return new String[] {String.valueOf(status), text.toString("UTF-8"), connection.getHeaderField("Location")};
    }
}
