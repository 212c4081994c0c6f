package jp.solveren.android.sdk.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import jp.solveren.android.sdk.DefaultNicoNicoFeatures;
import jp.solveren.android.sdk.NicoNico;
import jp.solveren.android.sdk.NicoNicoError;
import jp.solveren.android.sdk.NicoNicoEventListener;
import jp.solveren.android.sdk.NicoNicoHooks;
import jp.solveren.android.sdk.NicoNicoPublisher;
import jp.solveren.android.sdk.api.error2.ApiHttpClient;
import jp.solveren.android.sdk.api.model.AudienceType;
import jp.solveren.android.sdk.api.model.ProgramApi;
import jp.solveren.android.sdk.api.model.ProgramApiClient;
import jp.solveren.android.sdk.community.create.CommunityCreator;
import jp.solveren.android.sdk.community.create.CommunityDetailsImpl;
import jp.solveren.android.sdk.domain.DomainProvider;
import jp.solveren.android.sdk.domain.comment.CommentItem;
import jp.solveren.android.sdk.program.HttpProgramCreator;
import jp.solveren.android.sdk.program.ProgramParamsImpl;
import jp.solveren.android.sdk.program.ProgramTag;
import stubs.IngestStub;
import stubs.MediaCodecStub;
import stubs.VideoServiceStub;

/**
 * A created program handed to the engine as the live-create screen hands it over, then broadcast
 * through the public publisher: start, broadcaster comment, pause, restart, stop.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishingTest {

    private final List<String> events = new ArrayList<>();
    private PublishController engine;

    @Before
    public void setUp() throws Exception {
        VideoServiceStub.start();
        MediaCodecStub.install();
        NicoNico2.resetInstance();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A phone with a microphone and a front camera.
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        NicoNico.initialize(activity, VideoServiceStub.CLIENT_ID, VideoServiceStub.CLIENT_SECRET,
                new DefaultNicoNicoFeatures());
        NicoNico.getSharedInstance().setEventListener((NicoNicoEventListener) Proxy.newProxyInstance(
                NicoNicoEventListener.class.getClassLoader(), new Class<?>[]{NicoNicoEventListener.class},
                (proxy, method, args) -> events.add(method.getName())));
        engine = (PublishController) NicoNico2.getInstance();
        // The game's GL surface is up and drawing before it goes live.
        NicoNicoHooks.onSurfaceCreated(1280, 720);
        NicoNicoHooks.onSurfaceChanged(1280, 720);
        drawFrame();

        String mail = "publisher" + System.nanoTime() + "@example.jp";
        VideoServiceStub.addAccount(mail, "pass", true);
        DomainProvider env = (DomainProvider) engine.context;
        TestEnvironment.signIn(env, mail, "pass");
        ApiHttpClient http = new ApiHttpClient();
        String community = new CommunityCreator(http, env).fetchCommunity(
                new CommunityDetailsImpl("stage", "for the game", new ArrayList<String>())).getErrorCode();
        String id = new HttpProgramCreator(http, env).createProgram(new ProgramParamsImpl(community, "Stage 1", "play",
                Arrays.asList(AudienceType.ALL), true, "ゲーム", false,
                Collections.singletonList(new ProgramTag(ProgramTag.TagType.LOCKED, "game")), false)).getProgramId();
        ProgramApi programs = new ProgramApiClient(http, env);
        new MenuPublishListener(new ShowMenuTask(engine)).onSubmit(programs.getProgram(id),
                programs.getThreads(id).get(0), programs.getEntrypointStreams(id).get(0));
    }

    @Test
    public void programIsBroadcastPausedRestartedAndEnded() {
        assertTrue(events.contains("niconicoReadyForPublishing"));
        NicoNicoPublisher publisher = NicoNico.getSharedInstance().getPublisher();

        assertTrue(publisher.startPublishing());
        pump(() -> events.contains("niconicoDidStartPublishing"));
        assertTrue(publisher.isPublishing());
        assertTrue(events.indexOf("niconicoDidBeginWaitingForPublishing") < events.indexOf("niconicoDidStartPublishing"));
        pump(() -> IngestStub.configsReceived() > 0);
        // The server clock and the statistics heartbeat run while on air.
        pump(() -> events.contains("niconicoDidUpdateElapsedTime")
                && events.contains("niconicoDidUpdateProgramStatistics"));

        NicoNicoError[] posted = {null};
        boolean[] done = new boolean[1];
        publisher.postBroadcasterCommentText("Stage 1 clear!", error -> {
            posted[0] = error;
            done[0] = true;
        });
        pump(() -> done[0]);
        assertNull(posted[0]);

        assertTrue(publisher.pausePublishing());
        pump(() -> events.contains("niconicoDidPausePublishing"));
        assertFalse(publisher.pausePublishing());
        assertTrue(publisher.restartPublishing());
        pump(() -> events.lastIndexOf("niconicoDidStartPublishing") > events.indexOf("niconicoDidPausePublishing"));

        assertTrue(publisher.stopPublishing());
        pump(() -> events.contains("niconicoDidFinishPublishing"));
        assertFalse(publisher.isPublishing());
        assertFalse(publisher.startPublishing());
        // The broadcaster's comment came back from the message server like a viewer's.
        assertEquals("Stage 1 clear!", publisher.getLatestComments().get(0).getText());
    }

    @Test
    public void droppedIngestConnectionIsReconnected() throws Exception {
        NicoNicoPublisher publisher = NicoNico.getSharedInstance().getPublisher();
        assertTrue(publisher.startPublishing());
        pump(() -> events.contains("niconicoDidStartPublishing") && IngestStub.framesReceived() > 0);
        int sessions = IngestStub.sessionsOpened();
        int before = events.size();

        IngestStub.dropConnections();
        pump(() -> IngestStub.sessionsOpened() > sessions && IngestStub.sessionTypes().contains(2)
                && events.subList(before, events.size()).contains("niconicoDidStartPublishing"));
        List<String> after = new ArrayList<>(events.subList(before, events.size()));
        after.removeIf(event -> event.startsWith("niconicoDidUpdate"));
        assertEquals(Arrays.asList("niconicoDidBeginWaitingForPublishing", "niconicoDidStartPublishing"), after);
        assertTrue(publisher.isPublishing());
        assertTrue(publisher.stopPublishing());
        pump(() -> events.contains("niconicoDidFinishPublishing"));
    }

    @Test
    public void commentsFromBeforeTheCommentSessionWasReadyCountAsReceivedWhileDisconnected() {
        // The comment session became ready one minute into the program; times are in 1/100 s.
        engine.session.lastTimestamp = 60000;
        PublishEventListener session = new PublishEventListener(engine.session);
        session.onComment(new CommentItem(1, "before", 1, 5999, "viewer", "", 0, 0, false, null));
        session.onComment(new CommentItem(2, "after", 2, 6000, "viewer", "", 0, 0, false, null));
        pump(() -> events.contains("niconicoDidReceiveComment"));
        events.removeIf(event -> !event.startsWith("niconicoDidReceiveComment"));
        assertEquals(Arrays.asList("niconicoDidReceiveCommentWhileDisconnected", "niconicoDidReceiveComment"), events);
    }

    private static void drawFrame() {
        NicoNicoHooks.onDrawFrameBegin();
        NicoNicoHooks.onDrawFrameEnd();
    }

    /** Runs the game: its frames and the main looper, until the condition holds. */
    private static void pump(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("condition not reached", System.currentTimeMillis() < end);
            drawFrame();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
