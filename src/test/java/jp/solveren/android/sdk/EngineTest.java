/*
 * Robolectric tests that drive the SDK through its public entry points, with MediaCodecStub
 * installed and a fresh TestEnvironment created before each test. tearDown disables the billing
 * log, terminates the audio listener client and resets the NicoNico2 instance. Work that the
 * engine posts to the main looper is waited on with pump. pump advances the looper in 50 ms steps
 * until a condition holds or 30 seconds of real time pass. supportCheck sets the microphone
 * feature, reports a surface size through the hooks and returns the first state-listener callback
 * as a string. EventRecorder gives every listener method an empty body, so each test overrides
 * only the events it checks.
 */
package jp.solveren.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.ViewAnimator;

import com.calsavan.billing.core.LogUtil;
import com.unity3d.player.UnityPlayer;
import com.zenranor.a.princessphalanx.PrincessPhalanxActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.domain.DomainProvider;
import jp.solveren.android.sdk.domain.session.ContentType;
import jp.solveren.android.sdk.infrastructure.audio.AudioSystem;
import jp.solveren.android.sdk.publish.NicoNico2;
import jp.solveren.android.sdk.publish.PublishController;
import jp.solveren.android.sdk.publish.TestEnvironment;
import stubs.MediaCodecStub;
import stubs.VideoServiceStub;

/**
 * The engine behind the public API as a game reaches it: initialize, the support check, the
 * session, the broadcast controls' rules, and the events a game and a Unity game receive.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineTest {

    @Before
    public void setUp() {
        MediaCodecStub.install();
        TestEnvironment.create();
    }

    @After
    public void tearDown() {
        // The example game turns the billing log on, and its Unity binding takes the mixer's Unity
        // track; the game quits and gives them back. Later tests start from a fresh engine.
        LogUtil.SetMsgEnable(false);
        AudioSystem.createAudioListenerClient().terminate();
        NicoNico2.resetInstance();
    }

    /** J1: the example game's start initializes the SDK through the Unity binding with its features. */
    @Test
    public void gameStartBuildsTheEngineFromItsFeatures() {
        TestEnvironment.newProcess();
        // setup() drives the activity through creation and resume, so its start-up code runs
        // before the assertions.
        Robolectric.buildActivity(PrincessPhalanxActivity.class).setup();
        assertTrue(NicoNico2.getInstance() instanceof PublishController);
        DomainProvider env = TestEnvironment.engine();
        assertEquals("unity", env.getServerConfig().getFramework());
        assertEquals("example-client", env.getServerConfig().getClientConfig().getId());
        assertEquals(50, env.getServerConfig().getMaxCommentLength());
        assertTrue(env.getServerConfig().isTwitterShareEnabled());
        assertEquals(EnumSet.of(ContentType.LIVE), env.getServerConfig().getContentTypes());
    }

    /** J4: a player who signed in on an earlier run of the game is logged out by destroySession. */
    @Test
    public void destroySessionForgetsTheSignedInUser() throws Exception {
        // Signing in on the setUp engine and then calling create again plays out an earlier run of
        // the game followed by a new one.
        TestEnvironment.signIn(TestEnvironment.engine(), VideoServiceStub.TEST_MAIL, VideoServiceStub.TEST_PASSWORD);
        DomainProvider env = TestEnvironment.create();
        NicoNico nicoNico = NicoNico.getSharedInstance();
        assertEquals("tester", nicoNico.getCurrentUser().getNickName());
        // true means the session was destroyed; afterwards there is no current user and the token
        // store holds no token.
        assertTrue(nicoNico.destroySession());
        assertNull(nicoNico.getCurrentUser());
        assertFalse(env.getReceiverConfig().getTokenStore().hasToken());
    }

    /** The support check the game's renderer hook starts: the GPU it reports, the service's answer. */
    private static String supportCheck(boolean microphone) {
        // The feature is set before the hook fires, so the check started by the hook sees the
        // chosen value.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_MICROPHONE, microphone);
        NicoNicoHooks.onSurfaceCreated(1280, 720);
        // A one-element array lets the anonymous listener store a result that this method reads
        // after pump.
        String[] result = new String[1];
        // Callbacks go through a main-looper Handler, so they arrive only while pump idles that
        // looper.
        NicoNico2.getInstance().setStateListener(new Handler(Looper.getMainLooper()), new NicoNico2.StateListener() {
            @Override
            public void onReady() {
                result[0] = "ready";
            }

            @Override
            public void onError(String message) {
                result[0] = "error: " + message;
            }

            @Override
            public void onNotReady() {
                result[0] = "not ready";
            }
        });
        // Stops at the first callback that sets a result, whichever of the three it is.
        pump(() -> result[0] != null);
        return result[0];
    }

    /** J2: the device check asks the service about the GPU the game's surface reports, and is ready. */
    @Test
    public void supportCheckAsksTheServiceAndReportsReady() {
        assertEquals("ready", supportCheck(true));
    }

    @Test
    public void deviceWithoutMicrophoneIsNotReady() {
        // Without FEATURE_MICROPHONE the check answers onNotReady, not onError.
        assertEquals("not ready", supportCheck(false));
    }

    @Test
    public void broadcastControlsAreRefusedBeforeAProgramIsReady() {
        NicoNicoPublisher publisher = NicoNico.getSharedInstance().getPublisher();
        // Each control returns false, and nothing has elapsed or arrived, while no program is
        // ready.
        assertFalse(publisher.startPublishing());
        assertFalse(publisher.pausePublishing());
        assertFalse(publisher.restartPublishing());
        assertFalse(publisher.stopPublishing());
        assertFalse(publisher.isPublishing());
        assertEquals(0, publisher.getElapsedTime());
        assertTrue(publisher.getLatestComments().isEmpty());
    }

    /** J17: a Unity game gets the engine's events as messages to its "NicoNico" GameObject. */
    @Test
    public void unityGameGetsEngineEventsAsMessages() throws Exception {
        TestEnvironment.newProcess();
        Robolectric.buildActivity(PrincessPhalanxActivity.class).setup();
        // Counts the earlier messages, so only those caused by the call below are checked.
        int before = UnityPlayer.messages().size();

        // Both values are in milliseconds; the message carries seconds, so 90500 becomes
        // elapsed_time 90.5 and 1800000 becomes remaining_time 1800.
        NicoNicoImpl.getInstance().onElapsedTimeUpdated(90500, 1800000);

        // Each message is an array of GameObject name, method name and JSON payload.
        List<String[]> messages = UnityPlayer.messages().subList(before, UnityPlayer.messages().size());
        assertEquals(1, messages.size());
        assertEquals("NicoNico", messages.get(0)[0]);
        assertEquals("NicoNicoDidUpdatePublishTimes", messages.get(0)[1]);
        JSONObject times = new JSONObject(messages.get(0)[2]);
        assertEquals(90.5, times.getDouble("elapsed_time"), 0.0001);
        assertEquals(1800, times.getDouble("remaining_time"), 0.0001);
    }

    @Test
    public void onlyCaptureAndEncoderErrorsReachTheGame() {
        NicoNicoError[] received = new NicoNicoError[1];
        NicoNico.getSharedInstance().setEventListener(new EventRecorder() {
            @Override
            public void niconicoDidFailWithError(NicoNicoError error) {
                received[0] = error;
            }
        });
        // A capture-initialization code and an audio-encoder code each reach the listener as the
        // game-facing code asserted after it.
        NicoNicoImpl.getInstance().onError(ApiError.ErrorCode.INTERNAL_VIDEO_CAPTURE_INITIALIZATION_FAILURE, "init");
        assertEquals(NicoNicoError.Code.CAPTURE_SCREEN_CAPTURE_INITIALIZE_FAILED, received[0].getErrorCode());
        NicoNicoImpl.getInstance().onError(ApiError.ErrorCode.INTERNAL_AUDIO_ENCODER_IMPROBABLE_ERROR, "aac");
        assertEquals(NicoNicoError.Code.AUDIO_CONVERSION_FAILED, received[0].getErrorCode());

        // Cleared, so a null afterwards shows the listener was not called at all.
        received[0] = null;
        // GADGET_UPDATE_REQUIRED is not forwarded, so received stays null.
        NicoNicoImpl.getInstance().onError(ApiError.ErrorCode.GADGET_UPDATE_REQUIRED, "other");
        assertEquals(null, received[0]);
    }

    @Test
    public void panelSlidingUpTellsTheGameItShows() {
        List<String> events = new ArrayList<>();
        NicoNico.getSharedInstance().setEventListener(new EventRecorder() {
            @Override public void niconicoWillShowView() { events.add("will show"); }
            @Override public void niconicoDidShowView() { events.add("did show"); }
        });
        NicoNico.getSharedInstance().authenticateWithCompletionHandler(user -> { });
        // The popup appears only after the looper has run, so its presence is waited for.
        pump(() -> TestEnvironment.popup() != null);
        ViewAnimator flow = (ViewAnimator) TestEnvironment.popup().getContentView();
        // Neither event is reported while the popup is merely open and no animation has run.
        assertTrue(events.isEmpty());
        // Robolectric's ViewAnimator starts no animation: the display slides the first screen in.
        flow.getCurrentView().startAnimation(flow.getInAnimation());
        // The looper has to run the started animation before both events appear.
        pump(() -> events.size() == 2);
        assertEquals(Arrays.asList("will show", "did show"), events);
    }

    /** J23: the billing log helper logs, marked, only once the game turns it on. */
    @Test
    public void billingLogHelperLogsOnlyWhenEnabled() {
        // Logged before SetMsgEnable(true), so nothing reaches the Billing tag.
        LogUtil.d("Billing", "hidden");
        assertTrue(ShadowLog.getLogsForTag("Billing").isEmpty());
        LogUtil.SetMsgEnable(true);
        LogUtil.w("Billing", "shown");
        // Once enabled, the helper writes the message after a marker prefix, as the expected
        // string shows.
        assertEquals("@B:shown", ShadowLog.getLogsForTag("Billing").get(0).msg);
    }

    private static void pump(BooleanSupplier condition) {
        // A 30-second wall-clock limit; the assertion fails the test once it passes.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("condition not reached", System.currentTimeMillis() < end);
            // Advances the main looper's clock by 50 ms and runs whatever is due, then sleeps 20
            // ms of real time so other threads can make progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure.
                throw new AssertionError(e);
            }
        }
    }

    /** A game's listener that ignores every event but the ones a test overrides. */
    private static class EventRecorder implements NicoNicoEventListener {
        @Override public void niconicoReadyForPublishing(NicoNicoPublisher publisher) { }
        @Override public void niconicoDidStartPublishing() { }
        @Override public void niconicoDidPausePublishing() { }
        @Override public void niconicoDidResumePublishing() { }
        @Override public void niconicoDidFinishPublishing() { }
        @Override public void niconicoDidFailWithError(NicoNicoError error) { }
        @Override public void niconicoDidBeginWaitingForPublishing() { }
        @Override public void niconicoDidUpdateElapsedTime(long elapsed, long total) { }
        @Override public void niconicoDidUpdateProgramStatistics(NicoNicoProgramStatistics statistics) { }
        @Override public void niconicoDidReceiveComment(NicoNicoComment comment) { }
        @Override public void niconicoDidReceiveCommentWhileDisconnected(NicoNicoComment comment) { }
        @Override public void niconicoDidHideView() { }
        @Override public void niconicoDidHideChildView() { }
        @Override public void niconicoWillShowView() { }
        @Override public void niconicoWillHideView() { }
        @Override public void niconicoWillShowChildView(NicoNicoView view) { }
        @Override public void niconicoDidShowView() { }
        @Override public void niconicoDidShowChildView(NicoNicoView view) { }
        @Override public void niconicoWillHideChildView() { }
    }
}
