/*
 * Runs the live menu over the example game's activity while a broadcast is on air, checking its
 * status texts, its play/pause, stop, mic, camera and comment controls, and the back key. setUp
 * builds the chain in order: stubs, a new process, the game activity, sign-in, a program fed by
 * drawFrame, publishing confirmed by a Unity message, then the menu opened and animated in.
 * Results are read from the NicoNicoPublisher and from the messages the game's UnityPlayer
 * received, counted only after messagesBefore so setUp's own messages are left out. tearDown stops
 * any broadcast and gives back the log, audio and engine state for later tests.
 */
package jp.solveren.android.sdk.ui.livemenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewAnimator;

import com.calsavan.billing.core.LogUtil;
import com.unity3d.player.UnityPlayer;
import com.zenranor.a.princessphalanx.PrincessPhalanxActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import jp.solveren.android.sdk.NicoNico;
import jp.solveren.android.sdk.NicoNicoPublisher;
import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.infrastructure.audio.AudioSystem;
import jp.solveren.android.sdk.bindings.unity.UnityWrapper;
import jp.solveren.android.sdk.publish.NicoNico2;
import jp.solveren.android.sdk.publish.TestEnvironment;
import stubs.MediaCodecStub;
import stubs.VideoServiceStub;

/**
 * The live menu as NicoNico.showPublishMenu opens it over the example game's UnityPlayer during a
 * broadcast: what it shows, and what its controls do to the publisher.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveMenuTest {
    /**
     * The shared instance's publisher, started in setUp and stopped in tearDown if still on.
     */
    private NicoNicoPublisher publisher;
    /**
     * The menu screen, the current child of the popup's ViewAnimator; text, checked and click look
     * up ids inside it.
     */
    private View menu;
    /**
     * Count of Unity messages when setUp finished; unity and errors skip this many.
     */
    private int messagesBefore;

    @Before
    public void setUp() throws Exception {
        MediaCodecStub.install();
        VideoServiceStub.start();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_MICROPHONE, true);
        TestEnvironment.newProcess();
        Robolectric.buildActivity(PrincessPhalanxActivity.class).setup();
        // A unique mail, so the stub never sees an address an earlier test registered.
        String mail = "menu" + System.nanoTime() + "@example.jp";
        VideoServiceStub.addAccount(mail, "pass", false);
        TestEnvironment.signIn(TestEnvironment.engine(), mail, "pass");
        // The program is created with drawFrame, the call the game makes at the end of each frame.
        TestEnvironment.createProgram("Stage 1", LiveMenuTest::drawFrame);
        publisher = NicoNico.getSharedInstance().getPublisher();
        assertTrue(publisher.startPublishing());
        // Publishing counts as started only when the publisher says so and the game has been told
        // through NicoNicoDidStartPublishing.
        pump(() -> publisher.isPublishing() && unity("NicoNicoDidStartPublishing") > 0);

        assertTrue(NicoNico.getSharedInstance().showPublishMenu());
        // The comment toggle being found shows the menu layout is in the showing popup.
        pump(() -> TestEnvironment.popup().isShowing() && TestEnvironment.popup().getContentView()
                .findViewById(R.id.niconico_sdk_prefix_livemenuview_comment_toggle) != null);
        menu = ((ViewAnimator) TestEnvironment.popup().getContentView()).getCurrentView();
        TestEnvironment.animate(LiveMenuTest::drawFrame, menu);
        // Recorded last, after the start message, so unity("NicoNicoDidStartPublishing") is 0 when
        // a test begins.
        messagesBefore = UnityPlayer.messages().size();
    }

    @After
    public void tearDown() {
        // Stops only if a test left the broadcast on; the stop test has already ended it.
        if (publisher != null && publisher.isPublishing()) {
            publisher.stopPublishing();
            pump(() -> !publisher.isPublishing());
        }
        // The example game turns the billing log on, and its Unity binding takes the mixer's Unity
        // track; the game quits and gives them back. Later tests start from a fresh engine.
        LogUtil.SetMsgEnable(false);
        AudioSystem.createAudioListenerClient().terminate();
        NicoNico2.resetInstance();
    }

    /** The end of a Unity frame, where the game hands over to the SDK. */
    private static void drawFrame() {
        UnityWrapper.getSharedInstance().onEndDraw();
    }

    private static void pump(BooleanSupplier condition) {
        TestEnvironment.pump(LiveMenuTest::drawFrame, condition);
    }

    /** How many messages of this name the game's Unity side got since the menu opened. */
    private int unity(String method) {
        // Each message is a string array whose second entry is the method name.
        return (int) UnityPlayer.messages().stream().skip(messagesBefore).filter(m -> m[1].equals(method)).count();
    }

    /** The error codes the game's Unity side got since the menu opened. */
    private List<String> errors() {
        List<String> codes = new ArrayList<>();
        UnityPlayer.messages().stream().skip(messagesBefore).filter(m -> m[1].equals("NicoNicoDidFailWithError"))
                .forEach(m -> codes.add(m[2].replaceAll(".*\"code\":\"([^\"]*)\".*", "$1")));
        return codes;
    }

    private String text(int id) {
        return ((TextView) menu.findViewById(id)).getText().toString();
    }

    private boolean checked(int id) {
        return ((ToggleButton) menu.findViewById(id)).isChecked();
    }

    private void click(int id) {
        menu.findViewById(id).performClick();
        // Idles the main looper so work posted by the click has run before the test checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** J13: the menu over the game shows the broadcast on air; play/pause and stop control it. */
    @Test
    public void menuShowsTheBroadcastAndControlsIt() {
        assertEquals("ON AIR", text(R.id.niconico_sdk_prefix_livemenuview_connect_state));
        // Elapsed time shows as minutes and two-digit seconds, such as 0:07.
        assertTrue(text(R.id.niconico_sdk_prefix_livemenuview_elapsed_time).matches("\\d+:\\d\\d"));

        click(R.id.niconico_sdk_prefix_livemenuview_play_and_pause_toggle);
        // Pausing is reported to Unity once and the state text turns OFF AIR.
        pump(() -> unity("NicoNicoDidPausePublishing") == 1);
        assertEquals("OFF AIR", text(R.id.niconico_sdk_prefix_livemenuview_connect_state));
        click(R.id.niconico_sdk_prefix_livemenuview_play_and_pause_toggle);
        // Resuming is the first start message since messagesBefore, so the count is 1, not 2.
        pump(() -> unity("NicoNicoDidStartPublishing") == 1);
        assertEquals("ON AIR", text(R.id.niconico_sdk_prefix_livemenuview_connect_state));

        click(R.id.niconico_sdk_prefix_livemenuview_close_button);
        // The close button asks before ending; confirming finishes the broadcast.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pump(() -> unity("NicoNicoDidFinishPublishing") == 1);
        assertFalse(publisher.isPublishing());
    }

    @Test
    public void togglesNeedPermissionsAndSwitchWhatIsBroadcast() {
        // The program went on air with the camera; the microphone needs the player's permission.
        assertEquals(NicoNicoPublisher.NicoNicoPublisherCameraMode.CameraOnly, publisher.getCameraMode());
        // Without RECORD_AUDIO the toggle stays off and the game gets the not-permitted error,
        // leaving the camera mode as it was.
        click(R.id.niconico_sdk_prefix_livemenuview_mic_toggle);
        assertFalse(checked(R.id.niconico_sdk_prefix_livemenuview_mic_toggle));
        assertEquals(List.of("CAMERA_MICROPHONE_RECORDING_NOT_PERMITTED"), errors());
        assertEquals(NicoNicoPublisher.NicoNicoPublisherCameraMode.CameraOnly, publisher.getCameraMode());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        click(R.id.niconico_sdk_prefix_livemenuview_mic_toggle);
        // With the permission, adding the mic turns CameraOnly into Both; switching the camera off
        // then leaves MicrophoneOnly.
        pump(() -> publisher.getCameraMode() == NicoNicoPublisher.NicoNicoPublisherCameraMode.Both);
        click(R.id.niconico_sdk_prefix_livemenuview_camera_toggle);
        pump(() -> publisher.getCameraMode() == NicoNicoPublisher.NicoNicoPublisherCameraMode.MicrophoneOnly);

        // The starting visibility is read rather than assumed; two clicks must flip it and flip it
        // back.
        boolean shown = publisher.isCommentVisible();
        click(R.id.niconico_sdk_prefix_livemenuview_comment_toggle);
        assertEquals(!shown, publisher.isCommentVisible());
        click(R.id.niconico_sdk_prefix_livemenuview_comment_toggle);
        assertEquals(shown, publisher.isCommentVisible());
    }

    @Test
    public void backKeyClosesTheMenu() throws Exception {
        // A back key-up sent to the popup's content view starts closing the menu.
        TestEnvironment.popup().getContentView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        // The leaving menu and then whatever screen is now current are both animated before the
        // popup can close.
        TestEnvironment.animate(LiveMenuTest::drawFrame, menu);
        TestEnvironment.animate(LiveMenuTest::drawFrame,
                ((ViewAnimator) TestEnvironment.popup().getContentView()).getCurrentView());
        pump(() -> !TestEnvironment.popup().isShowing());
        // Closing the menu leaves the broadcast on air.
        assertTrue(publisher.isPublishing());
    }
}
