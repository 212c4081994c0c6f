package jp.solveren.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.ViewAnimator;

import com.unity3d.player.UnityPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import com.calsavan.billing.core.LogUtil;

import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.bindings.unity.UnityWrapper;
import jp.solveren.android.sdk.domain.TestEnvironment;
import jp.solveren.android.sdk.publish.NicoNico2;
import jp.solveren.android.sdk.publish.PublishValidator;
import stubs.MediaCodecStub;
import stubs.VideoServiceStub;

/**
 * The engine behind the public API as a game reaches it: initialize, the support check, the
 * publisher controls, the broadcast controls' rules, and the events a Unity game receives.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineTest {

    private Activity activity;

    @Before
    public void setUp() {
        VideoServiceStub.start();
        MediaCodecStub.install();
        NicoNico2.resetInstance();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        NicoNico.initialize(activity, VideoServiceStub.CLIENT_ID, VideoServiceStub.CLIENT_SECRET,
                new DefaultNicoNicoFeatures());
    }

    @Test
    public void initializeBuildsTheEngineFromTheGamesCredentialsAndMode() {
        assertEquals("1.08", NicoNico.getVersion());
        assertTrue(NicoNico.isEnabled());
        NicoNico nicoNico = NicoNico.getSharedInstance();
        assertEquals(VideoServiceStub.CLIENT_ID, nicoNico.getClientId());
        assertEquals(VideoServiceStub.CLIENT_SECRET, nicoNico.getClientSecret());
        assertEquals(NicoNico.ConfigurationMode.Debug, nicoNico.getConfigurationMode());
        nicoNico.setConfigurationMode(NicoNico.ConfigurationMode.Release);
        assertEquals(NicoNico.ConfigurationMode.Release, nicoNico.getConfigurationMode());
    }

    @Test
    public void destroySessionForgetsTheSignedInUser() throws Exception {
        // a player who signed in on an earlier run of the game
        TestEnvironment.signIn(TestEnvironment.create(activity), VideoServiceStub.TEST_MAIL,
                VideoServiceStub.TEST_PASSWORD);
        NicoNico2.resetInstance();
        NicoNico.initialize(activity, VideoServiceStub.CLIENT_ID, VideoServiceStub.CLIENT_SECRET,
                new DefaultNicoNicoFeatures());
        NicoNico nicoNico = NicoNico.getSharedInstance();
        assertEquals("tester", nicoNico.getCurrentUser().getNickName());
        assertTrue(nicoNico.destroySession());
        assertNull(nicoNico.getCurrentUser());
        assertFalse(TestEnvironment.create(activity).getReceiverConfig().getTokenStore().hasToken());
    }

    @Test
    public void supportCheckAsksTheServiceAndReportsReady() {
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true);
        PublishValidator.setGpuName("Stub GPU");
        String[] result = new String[1];
        NicoNico2.StateListener listener = new NicoNico2.StateListener() {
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
        };
        NicoNico2.getInstance().setStateListener(new Handler(Looper.getMainLooper()), listener);
        pump(() -> result[0] != null);
        assertEquals("ready", result[0]);
    }

    @Test
    public void deviceWithoutMicrophoneIsNotReady() {
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, false);
        PublishValidator.setGpuName("Stub GPU");
        String[] result = new String[1];
        NicoNico2.getInstance().setStateListener(new Handler(Looper.getMainLooper()), new NicoNico2.StateListener() {
            @Override
            public void onReady() {
                result[0] = "ready";
            }

            @Override
            public void onError(String message) {
                result[0] = "error";
            }

            @Override
            public void onNotReady() {
                result[0] = "not ready";
            }
        });
        pump(() -> result[0] != null);
        assertEquals("not ready", result[0]);
    }

    @Test
    public void publisherControlsKeepTheirSettingsBeforeTheBroadcast() {
        NicoNicoPublisher publisher = NicoNico.getSharedInstance().getPublisher();
        publisher.setQuality(NicoNicoPublisher.NicoNicoPublisherQuality.QualityMedium);
        assertEquals(NicoNicoPublisher.NicoNicoPublisherQuality.QualityMedium, publisher.getQuality());

        publisher.setMicrophoneGain(0.25f);
        publisher.setMicrophoneGain(1.5f);
        assertEquals(0.25f, publisher.getMicrophoneGain(), 0.0001f);

        boolean[] done = new boolean[1];
        publisher.setCameraMode(NicoNicoPublisher.NicoNicoPublisherCameraMode.MicrophoneOnly, () -> done[0] = true);
        pump(() -> done[0]);
        assertEquals(NicoNicoPublisher.NicoNicoPublisherCameraMode.MicrophoneOnly, publisher.getCameraMode());

        publisher.setCommentVisible(false);
        assertFalse(publisher.isCommentVisible());
        publisher.setCommentVisible(true);
        assertTrue(publisher.isCommentVisible());

        assertNull(publisher.getVideoCompositionLayout());
        publisher.setVideoCompositionLayout(new NicoSolveRenCompositionLayout(
                NicoSolveRenCompositionLayoutPattern.PortraitCenter, 7));
        assertEquals(NicoSolveRenCompositionLayoutPattern.PortraitCenter,
                publisher.getVideoCompositionLayout().getLayoutPattern());
        assertEquals(7, publisher.getVideoCompositionLayout().getBackgroundImageTexture());
        publisher.setVideoCompositionLayout(null);
        assertNull(publisher.getVideoCompositionLayout());
    }

    @Test
    public void broadcastControlsAreRefusedBeforeAProgramIsReady() {
        NicoNicoPublisher publisher = NicoNico.getSharedInstance().getPublisher();
        assertFalse(publisher.startPublishing());
        assertFalse(publisher.pausePublishing());
        assertFalse(publisher.restartPublishing());
        assertFalse(publisher.stopPublishing());
        assertFalse(publisher.isPublishing());
        assertEquals(0, publisher.getElapsedTime());
        assertTrue(publisher.getLatestComments().isEmpty());
    }

    @Test
    public void unityGameGetsEngineEventsAsMessages() throws Exception {
        NicoNico2.resetInstance();
        UnityGame game = Robolectric.buildActivity(UnityGame.class).setup().get();
        game.player = new UnityPlayer(game);
        UnityWrapper.getSharedInstance().initNicoNicoSdk(game, VideoServiceStub.CLIENT_ID,
                VideoServiceStub.CLIENT_SECRET, NicoNico.ConfigurationMode.Debug, UNITY_FEATURES, "2019.4",
                1280, 720, -1, -1);
        int before = UnityPlayer.messages().size();

        NicoNicoImpl.getInstance().onElapsedTimeUpdated(90500, 1800000);
        NicoNicoImpl.getInstance().onError(ApiError.ErrorCode.INTERNAL_VIDEO_ENCODER_IMPROBABLE_ERROR, "encoder stopped");

        List<String[]> messages = UnityPlayer.messages().subList(before, UnityPlayer.messages().size());
        assertEquals(2, messages.size());
        assertEquals("NicoNico", messages.get(0)[0]);
        assertEquals("NicoNicoDidUpdatePublishTimes", messages.get(0)[1]);
        assertEquals(90.5, new JSONObject(messages.get(0)[2]).getDouble("elapsed_time"), 0.0001);
        assertEquals("NicoNicoDidFailWithError", messages.get(1)[1]);
        JSONObject error = new JSONObject(messages.get(1)[2]);
        assertEquals("CAPTURE_SCREEN_CAPTURE_SUSPENSION", error.getString("code"));
        assertEquals("encoder stopped", error.getString("description"));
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
        NicoNicoImpl.getInstance().onError(ApiError.ErrorCode.INTERNAL_VIDEO_CAPTURE_INITIALIZATION_FAILURE, "init");
        assertEquals(NicoNicoError.Code.CAPTURE_SCREEN_CAPTURE_INITIALIZE_FAILED, received[0].getErrorCode());
        NicoNicoImpl.getInstance().onError(ApiError.ErrorCode.INTERNAL_AUDIO_ENCODER_IMPROBABLE_ERROR, "aac");
        assertEquals(NicoNicoError.Code.AUDIO_CONVERSION_FAILED, received[0].getErrorCode());

        received[0] = null;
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
        pump(() -> shadowOf(activity.getApplication()).getLatestPopupWindow() != null);
        ViewAnimator flow = (ViewAnimator) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(events.isEmpty());
        // Robolectric's ViewAnimator starts no animation: the display slides the first screen in.
        flow.getCurrentView().startAnimation(flow.getInAnimation());
        pump(() -> events.size() == 2);
        assertEquals(Arrays.asList("will show", "did show"), events);
    }

    @Test
    public void billingLogHelperLogsOnlyWhenEnabled() {
        LogUtil.d("Billing", "hidden");
        assertTrue(ShadowLog.getLogsForTag("Billing").isEmpty());
        LogUtil.SetMsgEnable(true);
        LogUtil.w("Billing", "shown");
        assertEquals("@B:shown", ShadowLog.getLogsForTag("Billing").get(0).msg);
        LogUtil.SetMsgEnable(false);
    }

    private static void pump(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("condition not reached", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static final String UNITY_FEATURES = "{\"AvailableServices\":1,\"MaxCapacityForLiveComments\":50,"
            + "\"EnableShareTwitter\":false,\"TwitterClientId\":\"\",\"TwitterClientSecret\":\"\","
            + "\"EnableRenderingCommentsForPublish\":true,\"ShouldGenerateDummyCommentsForPublishing\":false,"
            + "\"PermittedRecordingCameraForPublishing\":true,\"LiveSupportValidationPolicy\":1,"
            + "\"FrameworkType\":\"unity\"}";

    /** A Unity game's activity: it holds the player, as UnityWrapper expects. */
    public static class UnityGame extends Activity {
        UnityPlayer player;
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
