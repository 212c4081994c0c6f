/*
 * Drives the live-create form end to end on Robolectric against the video service stub: each test
 * starts a game engine with a freshly signed-in user, opens the publish view through NicoNico's
 * shared instance and acts on the form's views directly. openForm, showForm and slideIn step
 * through the walkthrough and the slide-in reload that a device's animation would trigger; start
 * taps the start button and waits until NicoNico2 holds a program. Every wait goes through pump,
 * which advances the main looper and gives background tasks real time until a condition holds or
 * 30 seconds pass. tearDown resets NicoNico2 so the singleton does not carry into the next test.
 */
package jp.solveren.android.sdk.ui.livecreate;

import static jp.solveren.android.sdk.publish.TestEnvironment.find;
import static jp.solveren.android.sdk.publish.TestEnvironment.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import jp.solveren.android.sdk.DefaultNicoNicoFeatures;
import jp.solveren.android.sdk.NicoNico;
import jp.solveren.android.sdk.NicoNicoHooks;
import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.api.model.AudienceType;
import jp.solveren.android.sdk.api.model.ProgramDetail;
import jp.solveren.android.sdk.api.model.TagInfo;
import jp.solveren.android.sdk.domain.DomainProvider;
import jp.solveren.android.sdk.publish.TestEnvironment;
import jp.solveren.android.sdk.publish.NicoNico2;
import jp.solveren.android.sdk.ui.login.LoginFormView;
import jp.solveren.android.sdk.ui.walkthrough.WalkThroughView;
import stubs.MediaCodecStub;
import stubs.VideoServiceStub;

/**
 * J6, J7 and J18 through NicoNico.showPublishView as a game calls it: the walkthrough and the
 * prefilled form, program creation with an auto-created community, resuming a program on air,
 * publishing on a channel, the Twitter sign-in and tweet; then the refused empty title and the
 * signed-out user.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveCreateJobsTest {
    /**
     * The engine from setUp; community() reads the signed-in user's id from its receiver config.
     */
    private DomainProvider env;
    /**
     * Unique per test, and checked against the account name the form displays.
     */
    private String nickname;

    @Before
    public void setUp() throws Exception {
        // The device: a microphone, the encoders and a GL renderer the game's hook reports.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_MICROPHONE, true);
        MediaCodecStub.install();
        // A user with no community yet, signed in as the login panel leaves it.
        nickname = "lc" + System.nanoTime();
        VideoServiceStub.addAccount(nickname + "@example.jp", "pass", false);
        // Sign-in needs the engine that startGame returns, so the game starts first.
        env = startGame();
        TestEnvironment.signIn(env, nickname + "@example.jp", "pass");
    }

    @After
    public void tearDown() {
        // Later tests in this JVM initialize their own engine.
        NicoNico2.resetInstance();
    }

    /** The game's start: initialize with Twitter sharing on, then the renderer's first frame. */
    private static DomainProvider startGame() {
        // Twitter sharing is switched on with the stub's consumer key and secret, the case in
        // which the tests expect the form's Twitter toggle to be visible and working.
        DomainProvider env = TestEnvironment.create(new DefaultNicoNicoFeatures() {
            @Override
            public String getTwitterClientId() {
                return VideoServiceStub.TWITTER_CONSUMER_KEY;
            }

            @Override
            public String getTwitterClientSecret() {
                return VideoServiceStub.TWITTER_CONSUMER_SECRET;
            }

            @Override
            public boolean getEnableShareTwitter() {
                return true;
            }
        });
        // Reports a 1280 by 720 surface as the game's renderer does on its first frame.
        NicoNicoHooks.onSurfaceCreated(1280, 720);
        return env;
    }

    /** J6: the walkthrough, then the form prefilled by the game, its title check, and the input saved on close. */
    @Test
    public void walkthroughThenPrefilledFormAndInputSavedOnClose() {
        // The game's title, description and one tag become the form's prefill; the call returns
        // whether the view was shown.
        assertTrue(NicoNico.getSharedInstance().showPublishViewWithTitle("My game", "Playing now",
                Collections.singletonList("rpg")));
        // While the walkthrough shows, the form is not yet in the popup's view tree.
        pump(() -> popup() != null && find(popup().getContentView(), WalkThroughView.class) != null);
        assertNull(find(popup().getContentView(), LiveCreateView.class));
        LiveCreateView form = openForm();

        assertEquals("My game", form.titleEdit.getText().toString());
        assertEquals("Playing now", form.descriptionEdit.getText().toString());
        // The selector already points at the community made for this user, whose path community()
        // derives from the user id.
        assertEquals(community(), form.communitySelector.getCurrentItem().getPath());
        assertEquals(View.VISIBLE, form.twitterToggle.getVisibility());
        assertEquals(nickname, form.accountNameText.getText().toString());

        // An over-long title shows its error; the close button saves what was typed.
        form.titleEdit.setText(new String(new char[101]).replace('\0', 't'));
        assertEquals(View.VISIBLE, form.titleLengthErrorView.getVisibility());
        // Back within the limit, the error view hides again as the text changes.
        form.titleEdit.setText("My game, day 2");
        assertEquals(View.GONE, form.titleLengthErrorView.getVisibility());
        form.findViewById(R.id.niconico_sdk_prefix_livecreateview_close_button).performClick();
        // Closing stores the edited title, not the game's prefill, in the logger config's
        // snapshot.
        assertEquals("My game, day 2", env.getLoggerConfig().createSnapshot().getTitle());
    }

    /** J7: start creates the program with the form's settings in a community made for the user, and hands it to the engine. */
    @Test
    public void startCreatesProgramInAutoCreatedCommunityAndHandsItToTheEngine() {
        NicoNico.getSharedInstance().showPublishViewWithTitle("Speedrun", "Any%", Collections.singletonList("rpg"));
        LiveCreateView form = openForm();
        // Timeshift off and audience restricted; the program read back below must carry both, the
        // switch showing up as COMMUNITY_USER.
        form.timeshiftSwitch.setChecked(false);
        form.permittedAudienceSwitch.setChecked(true);
        // The camera permission is granted before the click, and the selector must then report the
        // camera on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        form.cameraMicSelector.cameraButton.performClick();
        assertTrue(form.cameraMicSelector.isCameraChecked());
        ProgramDetail program = start(form);

        assertEquals("Speedrun", program.getTitle());
        assertEquals("Any%", program.getDescription());
        assertFalse(program.isTimeshiftEnabled());
        assertEquals(Collections.singletonList(AudienceType.COMMUNITY_USER), program.getPermittedAudiences());
        assertEquals(community(), program.getProvider().getPath());
        // The game's tag reaches the created program as a locked tag.
        assertTrue(hasLockedTag(program.getTags(), "rpg"));
        // the camera flag (isKaodashi)
        assertTrue(program.isTotsumachi());
    }

    @Test
    public void programOnAirIsResumedAfterRestart() {
        NicoNico.getSharedInstance().showPublishViewWithTitle("Marathon", "Hour 1", null);
        // The first program goes on air and its id is kept for comparison.
        String id = start(openForm()).getId();

        // A second startGame without resetInstance stands for the game restarting while the
        // program is still on air.
        startGame();
        // No title is passed this time, yet the form must show the earlier one, taken from the
        // program on air.
        NicoNico.getSharedInstance().showPublishView();
        LiveCreateView form = openForm();
        Button start = form.findViewById(R.id.niconico_sdk_prefix_livecreateview_start_button);
        // The start button reads as resume and the title field is disabled while a program is
        // running.
        assertEquals(form.getContext().getString(R.string.niconico_sdk_prefix_livecreateview_live_resume),
                start.getText().toString());
        assertEquals("Marathon", form.titleEdit.getText().toString());
        assertFalse(form.titleEdit.isEnabled());
        // Starting again hands back the same program id instead of creating another.
        assertEquals(id, start(form).getId());
    }

    @Test
    public void channelProgramIsPublishedAfterTheMovePrompt() {
        // The stub gives the user a channel program, which makes the form offer to move to the
        // channel.
        String id = VideoServiceStub.addChannelProgram(nickname + "@example.jp", "Channel show");
        NicoNico.getSharedInstance().showPublishView();
        // showForm rather than openForm: openForm asserts that no dialog is open, and here the
        // move prompt is expected.
        LiveCreateView form = showForm();
        // The slide-in callbacks are called by hand so the form reloads and finds the channel
        // program.
        form.onAnimationStart();
        form.onAnimationEnd();
        pump(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog move = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(form.getContext().getString(R.string.niconico_sdk_prefix_livecreateview_move_channel_provide_confirm),
                shadowOf(move).getMessage().toString());
        // Confirming the move puts the channel view in the popup.
        move.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        LiveChannelView channel = pumpFor(LiveChannelView.class);
        assertEquals("Channel show", ((TextView) channel.findViewById(R.id.niconico_sdk_prefix_livechannelview_title))
                .getText().toString());
        channel.findViewById(R.id.niconico_sdk_prefix_livechannelview_start_live_channel).performClick();
        // Waits for a dialog other than the move prompt, the confirm for starting the channel
        // program, and accepts it.
        pump(() -> ShadowDialog.getLatestDialog() != move);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Done once the engine holds the channel program's id.
        pump(() -> id.equals(NicoNico2.getInstance().getProgramInfo().getId()));
    }

    /** J18: the share toggle signs in on Twitter, and the program's start is tweeted. */
    @Test
    public void twitterToggleSignsInAndStartTweets() throws Exception {
        NicoNico.getSharedInstance().showPublishViewWithTitle("Tweeted run", "Watch", null);
        LiveCreateView form = openForm();
        // Switching the toggle on opens a WebView for the Twitter sign-in.
        form.twitterToggle.performClick();
        WebView page = pumpFor(WebView.class);
        // The page's URL is set asynchronously, so it is waited for before being read.
        pump(() -> shadowOf(page).getLastLoadedUrl() != null);

        // The user approves on Twitter's page, which sends the browser to the callback.
        HttpURLConnection approve = (HttpURLConnection) new URL(shadowOf(page).getLastLoadedUrl()).openConnection();
        // Redirects are not followed, so the callback URL stays in the Location header instead of
        // being fetched.
        approve.setInstanceFollowRedirects(false);
        String callback = approve.getHeaderField("Location");
        // The SDK's WebViewClient claims the callback, which starts the token exchange.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, callback));
        // Done once the Twitter token store of the form's session holds a token.
        pump(() -> form.userSession.getReceiverConfig().getTwitterTokenStore().hasToken());
        // Back on the form, which reloads and keeps the toggle on for the stored token.
        slideIn(form);
        assertTrue(form.twitterToggle.isChecked());

        // The tweet goes out after start and asynchronously, so the test waits for one naming the
        // title, then checks that a tweet ends with the program's link built from its id.
        String id = start(form).getId();
        pump(() -> VideoServiceStub.tweets().stream().anyMatch(t -> t.contains("Tweeted run")));
        assertTrue(VideoServiceStub.tweets().stream().anyMatch(t -> t.endsWith("http://nico.ms/" + id)));
    }

    @Test
    public void emptyTitleIsRefusedAndNothingIsCreated() {
        // The empty title passes as prefill and is refused only when start is tapped.
        NicoNico.getSharedInstance().showPublishViewWithTitle("", "Description", null);
        LiveCreateView form = openForm();
        form.findViewById(R.id.niconico_sdk_prefix_livecreateview_start_button).performClick();
        // A dialog reports the refusal, the loading view is hidden and the engine is not
        // publishing, so no program went on air.
        pump(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, form.findViewById(R.id.niconico_sdk_prefix_loadingview).getVisibility());
        assertFalse(NicoNico2.getInstance().isPublishing());
    }

    @Test
    public void signedOutUserIsAskedToLogInAndSentToTheLoginForm() {
        // Ends the session signed in by setUp, so the form finds no user.
        NicoNico.getSharedInstance().destroySession();
        NicoNico.getSharedInstance().showPublishView();
        LiveCreateView form = showForm();
        // Only the start of the slide-in is reported, and the login prompt already appears.
        form.onAnimationStart();
        pump(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(form.getContext().getString(R.string.niconico_sdk_prefix_livecreateview_need_login),
                shadowOf(dialog).getMessage().toString());
        // Accepting the prompt puts the login form in the popup.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pump(() -> find(popup().getContentView(), LoginFormView.class) != null);
    }

    /** Taps through the walkthrough if it shows, then waits until the form has loaded. */
    private static LiveCreateView openForm() {
        // showForm taps the walkthrough away if it shows, slideIn reloads the form, and the null
        // check fails the test if loading opened any dialog.
        LiveCreateView form = showForm();
        slideIn(form);
        assertNull(ShadowDialog.getLatestDialog());
        return form;
    }

    private static LiveCreateView showForm() {
        // Either screen can be the first in the popup, so the wait accepts both.
        pump(() -> popup() != null && (find(popup().getContentView(), WalkThroughView.class) != null
                || find(popup().getContentView(), LiveCreateView.class) != null));
        WalkThroughView walkthrough = find(popup().getContentView(), WalkThroughView.class);
        // A walkthrough still in the tree but hidden is left alone.
        if (walkthrough != null && walkthrough.getVisibility() == View.VISIBLE) {
            walkthrough.findViewById(R.id.niconico_sdk_prefix_walkthroughview_start_button).performClick();
        }
        return find(popup().getContentView(), LiveCreateView.class);
    }

    /** The slide-in animation the display would run, then the form's reload. */
    private static void slideIn(LiveCreateView form) {
        // Robolectric does not run the slide animation, so its start and end callbacks are called
        // directly; the wait then needs the form's pending load complete and its loading view
        // hidden.
        form.onAnimationStart();
        form.onAnimationEnd();
        pump(() -> form.pendingResult.isCompleted()
                && form.findViewById(R.id.niconico_sdk_prefix_loadingview).getVisibility() == View.GONE);
    }

    /** Taps start and waits until the engine holds the program the form created or resumed. */
    private static ProgramDetail start(LiveCreateView form) {
        form.findViewById(R.id.niconico_sdk_prefix_livecreateview_start_button).performClick();
        // A null id means no program yet; the wait also needs the lv prefix before the engine's
        // program info is returned.
        pump(() -> NicoNico2.getInstance().getProgramInfo().getId() != null
                && NicoNico2.getInstance().getProgramInfo().getId().startsWith("lv"));
        return NicoNico2.getInstance().getProgramInfo();
    }

    /** The community made for a user without one is named after the user id. */
    private String community() {
        // A user id of 42, for example, gives "42's community".
        return env.getReceiverConfig().getUserInfo().getId() + "'s community";
    }

    /**
     * True when any tag has the API model's LOCKED type and exactly this name; false for an empty
     * list.
     */
    private static boolean hasLockedTag(List<TagInfo> tags, String name) {
        for (TagInfo tag : tags) {
            if (tag.getType() == jp.solveren.android.sdk.api.model.TagType.LOCKED && tag.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    private static <T extends View> T pumpFor(Class<T> type) {
        // Waits until a view of the type is in the popup, then looks it up again to return it.
        pump(() -> find(popup().getContentView(), type) != null);
        return find(popup().getContentView(), type);
    }

    private static void pump(BooleanSupplier condition) {
        // The 30-second limit is wall-clock time; each round moves the main looper's fake clock 50
        // ms and sleeps 20 ms of real time so background threads can run.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Checked once more after the loop, so a timeout fails here with the condition still
        // false.
        assertTrue(condition.getAsBoolean());
    }
}
