package jp.solveren.android.sdk.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.hardware.Camera;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import jp.solveren.android.sdk.NicoNico;
import jp.solveren.android.sdk.NicoNicoComment;
import jp.solveren.android.sdk.NicoNicoError;
import jp.solveren.android.sdk.NicoNicoEventListener;
import jp.solveren.android.sdk.NicoNicoHooks;
import jp.solveren.android.sdk.NicoNicoProgramStatistics;
import jp.solveren.android.sdk.NicoNicoPublisher;
import jp.solveren.android.sdk.NicoSolveRenCompositionLayout;
import jp.solveren.android.sdk.NicoSolveRenCompositionLayoutPattern;
import jp.solveren.android.sdk.api.error2.ApiHttpClient;
import jp.solveren.android.sdk.api.request.program.ProgramEndHandler;
import jp.solveren.android.sdk.domain.DomainProvider;
import stubs.IngestStub;
import stubs.MediaCodecStub;
import stubs.MessageServerStub;
import stubs.VideoServiceStub;

/**
 * A program created on the SDK's publish view and handed to the engine, then broadcast through the
 * public publisher: start, pause, restart, stop, reconnect; the controls and status on air; the
 * comments and the statistics that reach the game.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishingTest {

    /** The game's events: the method, and for a comment the method and its text. */
    private final List<String> events = new ArrayList<>();
    /**
     * A one-element array so the listener lambda can replace it. It holds the latest statistics
     * and stays null until the first statistics event.
     */
    private final NicoNicoProgramStatistics[] statistics = new NicoNicoProgramStatistics[1];
    private DomainProvider env;
    private NicoNicoPublisher publisher;
    private String programId;

    @Before
    public void setUp() throws Exception {
        MediaCodecStub.install();
        // A phone with a microphone and a front camera.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_MICROPHONE, true);
        // Camera 0 is registered as front-facing so the camera modes have a device to open.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        env = TestEnvironment.create();
        // The proxy answers every listener method. It records the method name, adds "name:text"
        // for a comment, and keeps the latest statistics.
        NicoNico.getSharedInstance().setEventListener((NicoNicoEventListener) Proxy.newProxyInstance(
                NicoNicoEventListener.class.getClassLoader(), new Class<?>[]{NicoNicoEventListener.class},
                (proxy, method, args) -> {
                    events.add(method.getName());
                    // args is null for methods without parameters, and only the first argument is
                    // inspected.
                    if (args != null && args[0] instanceof NicoNicoComment) {
                        events.add(method.getName() + ":" + ((NicoNicoComment) args[0]).getText());
                    } else if (args != null && args[0] instanceof NicoNicoProgramStatistics) {
                        statistics[0] = (NicoNicoProgramStatistics) args[0];
                    }
                    return null;
                }));
        // The game's GL surface is up and drawing before it goes live.
        NicoNicoHooks.onSurfaceCreated(1280, 720);
        NicoNicoHooks.onSurfaceChanged(1280, 720);
        drawFrame();

        String mail = "publisher" + System.nanoTime() + "@example.jp";
        VideoServiceStub.addAccount(mail, "pass", false);
        TestEnvironment.signIn(env, mail, "pass");
        // drawFrame keeps the game drawing while the publish view creates the program.
        TestEnvironment.createProgram("Stage 1", PublishingTest::drawFrame);
        publisher = NicoNico.getSharedInstance().getPublisher();
        programId = publisher.getProgram().getProgramId();
    }

    @After
    public void tearDown() {
        // Only a live broadcast is stopped, and the test waits for it to finish before the
        // instance is reset for the next test.
        if (publisher != null && publisher.isPublishing()) {
            publisher.stopPublishing();
            pump(() -> events.contains("niconicoDidFinishPublishing"));
        }
        NicoNico2.resetInstance();
    }

    /** J8: the program is broadcast to the ingest, paused, restarted and ended. */
    @Test
    public void programIsBroadcastPausedRestartedAndEnded() {
        assertTrue(events.contains("niconicoReadyForPublishing"));
        assertTrue(publisher.startPublishing());
        // Waits for the start event and for the ingest to have received a config, not just for the
        // event.
        pump(() -> events.contains("niconicoDidStartPublishing") && IngestStub.configsReceived() > 0);
        assertTrue(publisher.isPublishing());
        assertTrue(events.contains("niconicoDidBeginWaitingForPublishing"));
        // The waiting event must come before the start event.
        assertTrue(events.indexOf("niconicoDidBeginWaitingForPublishing") < events.indexOf("niconicoDidStartPublishing"));

        assertTrue(publisher.pausePublishing());
        pump(() -> events.contains("niconicoDidPausePublishing"));
        // A second pause while paused is refused.
        assertFalse(publisher.pausePublishing());
        assertTrue(publisher.restartPublishing());
        // lastIndexOf is used because the first start event precedes the pause. Only a new start
        // after the pause proves the restart.
        pump(() -> events.lastIndexOf("niconicoDidStartPublishing") > events.indexOf("niconicoDidPausePublishing"));

        assertTrue(publisher.stopPublishing());
        pump(() -> events.contains("niconicoDidFinishPublishing"));
        assertFalse(publisher.isPublishing());
        // Once stopped, this publisher cannot start again.
        assertFalse(publisher.startPublishing());
    }

    @Test
    public void droppedIngestConnectionIsReconnected() throws Exception {
        assertTrue(publisher.startPublishing());
        pump(() -> events.contains("niconicoDidStartPublishing") && IngestStub.framesReceived() > 0);
        // Counts taken before the drop, so only sessions and events after it are checked.
        int sessions = IngestStub.sessionsOpened();
        int before = events.size();

        IngestStub.dropConnections();
        // Reconnected means a new ingest session, a session of type 2 among those seen, and a
        // start event after the drop.
        pump(() -> IngestStub.sessionsOpened() > sessions && IngestStub.sessionTypes().contains(2)
                && events.subList(before, events.size()).contains("niconicoDidStartPublishing"));
        List<String> after = new ArrayList<>(events.subList(before, events.size()));
        // Statistics, time and comment events arrive at any time on air. They are removed so only
        // the lifecycle order is compared.
        after.removeIf(event -> event.startsWith("niconicoDidUpdate") || event.startsWith("niconicoDidReceive"));
        // Exactly waiting then start: no failure, pause or finish event during the reconnect.
        assertEquals(Arrays.asList("niconicoDidBeginWaitingForPublishing", "niconicoDidStartPublishing"), after);
        assertTrue(publisher.isPublishing());
    }

    @Test
    public void wrongTicketIsRefusedByTheIngestAndTheGameGetsTheError() {
        // the service has given the stream another ticket than the one the SDK holds
        IngestStub.register("publish/" + programId, "reissued");
        startIsRefused();
    }

    @Test
    public void endedProgramIsRefusedByTheIngestAndTheGameGetsTheError() throws Exception {
        // The program is ended through the service before the broadcast starts.
        new ProgramEndHandler(new ApiHttpClient(), env).endProgram(programId);
        startIsRefused();
    }

    private void startIsRefused() {
        // startPublishing still returns true. The refusal arrives later as an error event, with no
        // start event and no extra ingest session.
        int sessions = IngestStub.sessionsOpened();
        assertTrue(publisher.startPublishing());
        pump(() -> events.contains("niconicoDidFailWithError"));
        assertFalse(events.contains("niconicoDidStartPublishing"));
        assertEquals(sessions, IngestStub.sessionsOpened());
    }

    /**
     * J9: on air, the game reads the program and its times; a gain out of range is refused, and a
     * new composition layout restarts the broadcast.
     */
    @Test
    public void controlsAndStatusWhileOnAir() throws Exception {
        assertTrue(publisher.startPublishing());
        pump(() -> events.contains("niconicoDidStartPublishing") && events.contains("niconicoDidUpdateElapsedTime"));

        assertEquals("Stage 1", publisher.getProgram().getTitle());
        assertTrue(publisher.getElapsedTime() > 0);
        assertTrue(publisher.getRemainingTime() > 0);
        // 1.5 is out of range and ignored, so the gain stays 0.25.
        publisher.setMicrophoneGain(0.25f);
        publisher.setMicrophoneGain(1.5f);
        assertEquals(0.25f, publisher.getMicrophoneGain(), 0.0001f);

        // Each layout change restarts the broadcast and adds one start event, so the expected
        // counts are starts + 1, then starts + 2.
        int starts = count("niconicoDidStartPublishing");
        publisher.setVideoCompositionLayout(new NicoSolveRenCompositionLayout(
                NicoSolveRenCompositionLayoutPattern.PortraitCenter, 0));
        pump(() -> count("niconicoDidStartPublishing") > starts);
        assertEquals(NicoSolveRenCompositionLayoutPattern.PortraitCenter,
                publisher.getVideoCompositionLayout().getLayoutPattern());
        // back to the plain layout, which the capture keeps for the next broadcast
        publisher.setVideoCompositionLayout(null);
        pump(() -> count("niconicoDidStartPublishing") > starts + 1);
    }

    /** The camera turned off while the microphone is off stops its preview. */
    @Test
    public void cameraTurnedOffWithTheMicrophoneOffStopsItsPreview() {
        assertTrue(publisher.startPublishing());
        pump(() -> events.contains("niconicoDidStartPublishing"));
        // One flag per callback, so the second wait cannot pass on the first callback.
        boolean[] done = new boolean[2];
        publisher.setCameraMode(NicoNicoPublisher.NicoNicoPublisherCameraMode.CameraOnly, () -> done[0] = true);
        pump(() -> done[0]);
        // The preview is made visible first so that turning the camera off has a preview to stop.
        NicoNico.getSharedInstance().getCamera().setPreviewVisible(true);
        assertTrue(NicoNico.getSharedInstance().getCamera().isPreviewVisible());
        publisher.setCameraMode(NicoNicoPublisher.NicoNicoPublisherCameraMode.Off, () -> done[1] = true);
        pump(() -> done[1]);
        assertFalse(NicoNico.getSharedInstance().getCamera().isPreviewVisible());
    }

    /** J10: on air, the heartbeat brings the program's statistics to the game, and the server clock its times. */
    @Test
    public void heartbeatBringsTheStatisticsAndTheTimes() {
        String viewer = "viewer" + System.nanoTime() + "@example.jp";
        VideoServiceStub.addAccount(viewer, "pass", false);
        // The viewer watches before the broadcast starts, so the heartbeat should report a watch
        // count of exactly 1.
        VideoServiceStub.watch(programId, viewer);
        assertTrue(publisher.startPublishing());
        pump(() -> events.contains("niconicoDidUpdateElapsedTime")
                && statistics[0] != null && statistics[0].getWatchCount() == 1);
    }

    /**
     * J11: viewers' comments reach the game, one posted while the broadcast was paused as received
     * while disconnected, and the game keeps the latest first.
     */
    @Test
    public void viewersCommentsReachTheGame() {
        long thread = VideoServiceStub.threadOf(programId);
        assertTrue(publisher.startPublishing());
        // Waits for the first statistics as well as the start.
        pump(() -> events.contains("niconicoDidStartPublishing") && statistics[0] != null);
        assertTrue(publisher.pausePublishing());
        pump(() -> events.contains("niconicoDidPausePublishing"));
        MessageServerStub.postChat(thread, "viewer-1", "Waiting for you!", false);
        // The server clock that marks the comment session ready again counts whole seconds: the
        // broadcast restarts once the comment is older than that.
        long commented = System.currentTimeMillis();
        // 1500 ms covers one whole second of the server clock plus a margin.
        pump(() -> System.currentTimeMillis() > commented + 1500);
        assertTrue(publisher.restartPublishing());
        pump(() -> events.contains("niconicoDidReceiveCommentWhileDisconnected:Waiting for you!"));

        MessageServerStub.postChat(thread, "viewer-1", "Go princess!", false);
        pump(() -> events.contains("niconicoDidReceiveComment:Go princess!"));
        // Index 0 is the newest comment, index 1 the one received while disconnected.
        assertEquals("Go princess!", publisher.getLatestComments().get(0).getText());
        assertEquals("Waiting for you!", publisher.getLatestComments().get(1).getText());
    }

    /** J12: the broadcaster's comment is posted, comes back to the game and leads the latest comments. */
    @Test
    public void broadcastersCommentIsPostedAndComesBack() {
        assertTrue(publisher.startPublishing());
        pump(() -> events.contains("niconicoDidStartPublishing") && statistics[0] != null);
        // Arrays let the callback set values. posted stays null on success, and done marks that
        // the callback ran.
        NicoNicoError[] posted = {null};
        boolean[] done = new boolean[1];
        publisher.postBroadcasterCommentText("Stage 1 clear!", error -> {
            posted[0] = error;
            done[0] = true;
        });
        // Waits both for the post callback and for the comment to come back as a received comment.
        pump(() -> done[0] && events.contains("niconicoDidReceiveComment:Stage 1 clear!"));
        assertNull(posted[0]);
        assertEquals("Stage 1 clear!", publisher.getLatestComments().get(0).getText());
    }

    private int count(String event) {
        return (int) events.stream().filter(event::equals).count();
    }

    private static void drawFrame() {
        NicoNicoHooks.onDrawFrameBegin();
        NicoNicoHooks.onDrawFrameEnd();
    }

    /** Runs the game: its frames and the main looper, until the condition holds. */
    private static void pump(BooleanSupplier condition) {
        TestEnvironment.pump(PublishingTest::drawFrame, condition);
    }
}
