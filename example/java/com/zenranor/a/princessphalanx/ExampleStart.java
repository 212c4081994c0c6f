/*
 * Drives the example game through one whole session inside a single Robolectric test: it sets up
 * device features and a media track, builds the activity, then acts as the player on the SDK's
 * popup screens and as viewers and network on the service side. Every wait goes through pump,
 * which repeatedly renders a game frame, advances the main looper and sleeps, so both queued
 * main-thread work and background threads make progress until a condition holds or 20 seconds
 * pass. The helpers popup, screen, find and waitFor locate views in the newest popup window, and
 * animate plays the slide a ViewAnimator would run. Steps share the static game field and the
 * SDK's singletons, so their order matters: later steps rely on the login, program and publisher
 * left by earlier ones.
 */
package com.zenranor.a.princessphalanx;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaFormat;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.unity3d.player.UnityPlayer;

import java.net.HttpURLConnection;
import java.lang.reflect.Method;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import jp.solveren.android.sdk.NicoNico;
import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.bindings.unity.UnityWrapper;
import jp.solveren.android.sdk.ui.aboutniconico.AboutNiconicoView;
import jp.solveren.android.sdk.ui.account.AccountInfoView;
import jp.solveren.android.sdk.ui.account.create.AccountCreateView;
import jp.solveren.android.sdk.ui.account.profile.AccountProfileDialog;
import jp.solveren.android.sdk.ui.animview.AnimationNotifyView;
import jp.solveren.android.sdk.ui.livecreate.LiveCreateView;
import jp.solveren.android.sdk.ui.livecreate.SdkToggleButton;
import jp.solveren.android.sdk.ui.viewpager.ViewPager;
import stubs.IngestStub;
import stubs.MessageServerStub;
import stubs.MediaCodecStub;
import stubs.VideoServiceStub;

/**
 * The start: runs the example game under Robolectric with the stand-ins up, and plays the player's
 * part (typing in the SDK's screens, tapping its buttons) while the game runs.
 * Run with: mvn -B -q test -Dtest=ExampleStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleStart {

    /**
     * Set once the activity is built; reached reads it to render a frame on each wait cycle, and
     * skips rendering while it is still null.
     */
    private static PrincessPhalanxActivity game;

    /**
     * One test runs the whole scenario in sequence; a failed wait anywhere throws an
     * AssertionError and ends it.
     */
    @Test
    public void run() throws Exception {
        VideoServiceStub.start();
        // The device: a microphone, a front camera, the encoders, and a sound file the game ships.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_MICROPHONE, true);
        // The front camera is registered under camera id 0.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        MediaCodecStub.install();
        // The raw-audio decoder copies each input buffer straight to its output, with 8192-byte
        // buffers on both sides.
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_AUDIO_RAW,
                new ShadowMediaCodec.CodecConfig(8192, 8192, (in, out) -> out.put(in)));
        MediaFormat coin = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_RAW, 44100, 2);
        // KEY_DURATION is in microseconds, so 100000 is 0.1 s; the 17640-byte track equals 0.1 s
        // of 16-bit stereo at 44100 Hz (44100 × 2 × 2 × 0.1).
        coin.setLong(MediaFormat.KEY_DURATION, 100000);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource("/sdcard/coin.wav"), coin, new byte[17640]);
        // setup() runs the activity through create, start and resume before the scenario begins.
        game = Robolectric.buildActivity(PrincessPhalanxActivity.class).setup().get();
        // get(0) throws if nothing was logged under this tag during onCreate.
        System.out.println("billing log: " + ShadowLog.getLogsForTag("PrincessPhalanx").get(0).msg);
        game.renderFrame();

        step("The player taps \"go live\", reads the help, follows a link out and logs in");
        game.onLiveButton();
        // waitFor returns the popup's whole content view, not the button, so the form fields are
        // looked up from it below.
        View form = waitFor(R.id.niconico_sdk_prefix_loginview_login_button);
        animate(screen());
        pump(() -> !shown(R.id.niconico_sdk_prefix_loadingview));
        click(R.id.niconico_sdk_prefix_loginview_help_box);
        WebView help = waitForView(WebView.class);
        pump(() -> shadowOf(help).getLastLoadedUrl() != null);
        animate(screen());
        System.out.println("help page: " + shadowOf(help).getLastLoadedUrl());
        // Hands an outside link to the help page's WebViewClient as if the page navigated there;
        // the confirmation dialog that follows is accepted by ok(), and the started activity's
        // intent carries the link.
        shadowOf(help).getWebViewClient().shouldOverrideUrlLoading(help, "https://example.com/princess-phalanx");
        ok();
        System.out.println("browser opened: " + shadowOf(game).getNextStartedActivity().getDataString());
        // Slides back from the help page to the login screen.
        back();
        pump(() -> !shown(R.id.niconico_sdk_prefix_loadingview));
        ((EditText) form.findViewById(R.id.niconico_sdk_prefix_loginview_email_or_phone_number_form))
                .setText(VideoServiceStub.TEST_MAIL);
        ((EditText) form.findViewById(R.id.niconico_sdk_prefix_loginview_password_form))
                .setText(VideoServiceStub.TEST_PASSWORD);
        click(R.id.niconico_sdk_prefix_loginview_login_button);
        WebView consent = waitForView(WebView.class);
        pump(() -> shadowOf(consent).getLastLoadedUrl() != null);
        approve(consent, shadowOf(consent).getLastLoadedUrl());
        // The panel slides away: the display runs the closing animation.
        animate(waitForView(AnimationNotifyView.class));
        // Authentication is complete only once the Unity side has received this message.
        pump(() -> unity("NicoNicoDidFinishAuthentication") != null);

        step("The player taps \"go live\" again, checks the account, turns on Twitter sharing and creates a program");
        game.onLiveButton();
        // After login the popup shows either the walkthrough pager or the program form directly,
        // so both are accepted here.
        pump(() -> popup() != null && (find(popup().getContentView(), ViewPager.class) != null
                || find(popup().getContentView(), LiveCreateView.class) != null));
        animate(screen());
        ViewPager walkthrough = find(popup().getContentView(), ViewPager.class);
        // The walkthrough is only swiped when it is actually on screen; otherwise the form is
        // already showing.
        if (walkthrough != null && walkthrough.isShown()) {
            swipeLeft(walkthrough);
            waitFor(R.id.niconico_sdk_prefix_walkthroughview_start_button);
            click(R.id.niconico_sdk_prefix_walkthroughview_start_button);
            pump(() -> screen() instanceof LiveCreateView);
            animate(screen());
        }
        LiveCreateView create = find(popup().getContentView(), LiveCreateView.class);
        pump(() -> !shown(R.id.niconico_sdk_prefix_loadingview));
        System.out.println("title: " + ((EditText) create.findViewById(R.id.niconico_sdk_prefix_livecreateview_title_edit))
                .getText());
        click(R.id.niconico_sdk_prefix_live_menu_account);
        AccountInfoView account = waitForView(AccountInfoView.class);
        animate(account);
        TextView nickname = account.findViewById(R.id.niconico_sdk_prefix_logoutview_nickname_text_view);
        pump(() -> nickname.getText().length() > 0);
        System.out.println("account screen: " + nickname.getText() + " " + ((TextView) account.findViewById(
                R.id.niconico_sdk_prefix_logoutview_niconico_id_text_view)).getText());
        // The reload asks for confirmation, and the nickname is printed again after ok() accepts
        // it.
        click(R.id.niconico_sdk_prefix_logoutview_reload_user_info_button);
        ok();
        System.out.println("reloaded: " + nickname.getText());
        back();
        pump(() -> !shown(R.id.niconico_sdk_prefix_loadingview));
        click(R.id.niconico_sdk_prefix_livecreateview_twitter);
        WebView twitter = waitForView(WebView.class);
        pump(() -> shadowOf(twitter).getLastLoadedUrl() != null);
        animate(screen());
        // Twitter sharing goes through the same consent flow as login: the page is fetched with
        // the session cookie and the redirect is handed back.
        approve(twitter, shadowOf(twitter).getLastLoadedUrl());
        pump(() -> screen() instanceof LiveCreateView);
        animate(screen());
        pump(() -> !shown(R.id.niconico_sdk_prefix_loadingview));
        System.out.println("share on Twitter: " + ((SdkToggleButton) create.findViewById(
                R.id.niconico_sdk_prefix_livecreateview_twitter)).isChecked());
        click(R.id.niconico_sdk_prefix_livecreateview_start_button);
        // The publish wrapper exists only once the SDK has created the program, so its appearance
        // marks that the start button took effect.
        pump(() -> game.publisher() != null);
        animate(waitForView(AnimationNotifyView.class));
        // The popup closes after the start animation; the broadcast controls come from the
        // publisher from here on.
        pump(() -> !popup().isShowing());
        UnityWrapper.PublishWrapper publisher = game.publisher();
        String program = NicoNico.getSharedInstance().getPublisher().getProgram().getProgramId();
        System.out.println("program " + program);
        pump(() -> !VideoServiceStub.tweets().isEmpty());
        System.out.println("tweet posted: " + VideoServiceStub.tweets());

        step("A viewer opens the program and comments; the game sets up the camera overlay and starts the broadcast");
        VideoServiceStub.addAccount("viewer@example.jp", "viewer-pass", false);
        VideoServiceStub.watch(program, "viewer@example.jp");
        MessageServerStub.postChat(VideoServiceStub.threadOf(program), "viewer-1", "Waiting for you!", false);
        UnityWrapper.CameraWrapper camera = UnityWrapper.getSharedInstance().getCameraWrapper();
        camera.setPreviewGravity(3);
        camera.setPreviewWidth(0.25f);
        camera.setFramesPerSecond(15);
        System.out.println("startPublishing: " + publisher.startPublishing());
        // Both conditions are needed: the Unity message only says publishing started, while the
        // frame count shows video actually reached the ingest.
        pump(() -> unity("NicoNicoDidStartPublishing") != null && IngestStub.framesReceived() > 20);
        System.out.println("the ingest got " + IngestStub.framesReceived() + " frames");

        step("The network drops; the broadcast reconnects");
        // Sessions opened so far are counted before the drop, so that the wait below only passes
        // on a session opened afterwards.
        int sessions = IngestStub.sessionsOpened();
        IngestStub.dropConnections();
        pump(() -> IngestStub.sessionsOpened() > sessions && IngestStub.sessionTypes().contains(2));
        System.out.println("reconnected, the new session sent " + IngestStub.sessionTypes().size() + " messages");

        step("A viewer comments; the broadcaster answers");
        MessageServerStub.postChat(VideoServiceStub.threadOf(program), "viewer-1", "Go princess!", false);
        // String.valueOf turns a missing message into "null", so the check just stays false until
        // the comment arrives instead of throwing.
        pump(() -> String.valueOf(unity("NicoNicoDidReceiveCommentInPublishing")).contains("Go princess!"));
        publisher.postBroadcasterComment("Stage 1 clear!");
        pump(() -> publisher.getLatestComments().contains("Stage 1 clear!"));
        System.out.println("latest comments: " + publisher.getLatestComments());

        step("The game's controls and a sound effect; statistics and times reach the game");
        publisher.setQuality(2);
        publisher.setMicrophoneGain(0.5f);
        publisher.setLiveAudioVolume(0.8f);
        // Comments are turned off here; the menu toggle turns them back on later.
        publisher.setCommentVisible(false);
        publisher.setCommentStageRect(0, 0, 640, 360);
        publisher.setCameraMode(1);
        publisher.setVideoCompositionLayout(true, 0, 0, false, false);
        System.out.println("layout " + NicoNico.getSharedInstance().getPublisher().getVideoCompositionLayout()
                .getLayoutPattern());
        System.out.println("quality " + publisher.getQuality() + ", mic gain " + publisher.getMicrophoneGain()
                + ", live audio " + publisher.getLiveAudioVolume() + ", comments shown " + publisher.isCommentVisible()
                + ", camera mode " + publisher.getCameraMode() + ", preview gravity " + camera.getPreviewGravity()
                + ", width " + camera.getPreviewWidth() + ", camera fps " + camera.getFramesPerSecond());
        // Plays the file whose track was registered before the activity was built.
        game.playSound("/sdcard/coin.wav");
        pump(() -> unity("NicoNicoDidUpdateProgramStatistics") != null && unity("NicoNicoDidUpdatePublishTimes") != null);
        System.out.println("statistics " + unity("NicoNicoDidUpdateProgramStatistics")
                + ", times " + unity("NicoNicoDidUpdatePublishTimes") + ", elapsed " + publisher.getElapsedTime());

        step("The player opens the live menu and turns comments back on");
        game.onMenuButton();
        pump(() -> shown(R.id.niconico_sdk_prefix_livemenuview_comment_toggle));
        // The popup's content is a ViewAnimator, and the menu is its current child.
        View menu = ((ViewAnimator) popup().getContentView()).getCurrentView();
        animate(menu);
        click(R.id.niconico_sdk_prefix_livemenuview_comment_toggle);
        System.out.println("comments shown " + publisher.isCommentVisible());
        System.out.println("menu: " + text(menu, R.id.niconico_sdk_prefix_livemenuview_connect_state) + ", "
                + text(menu, R.id.niconico_sdk_prefix_livemenuview_elapsed_time) + ", watching "
                + text(menu, R.id.niconico_sdk_prefix_livemenuview_watch_count) + ", comments "
                + text(menu, R.id.niconico_sdk_prefix_livemenuview_comment_count));
        click(R.id.niconico_sdk_prefix_livemenuview_program_id);
        ok();
        System.out.println("copied: " + ((ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText());
        // Only a key-up for back is dispatched; the menu reacts to it and slides out.
        popup().getContentView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        // The menu that is leaving gets the out animation, and the screen now current gets the in
        // animation.
        animate(menu);
        animate(((ViewAnimator) popup().getContentView()).getCurrentView());
        pump(() -> !popup().isShowing());

        step("The game pauses (and the renderer with it), restarts and stops");
        System.out.println("pausePublishing: " + publisher.pausePublishing());
        UnityWrapper.getSharedInstance().onPause();
        pump(() -> unity("NicoNicoDidPausePublishing") != null);
        // Starts are counted before the restart, because the unity helper would already find the
        // earlier start message; only a rise in the count proves the restart.
        long starts = UnityPlayer.messages().stream().filter(m -> m[1].equals("NicoNicoDidStartPublishing")).count();
        System.out.println("restartPublishing: " + publisher.restartPublishing());
        pump(() -> UnityPlayer.messages().stream().filter(m -> m[1].equals("NicoNicoDidStartPublishing")).count() > starts);
        System.out.println("stopPublishing: " + publisher.stopPublishing());
        pump(() -> unity("NicoNicoDidFinishPublishing") != null);

        step("The player logs out");
        UnityWrapper.getSharedInstance().destroySession();
        System.out.println("current user: " + UnityWrapper.getSharedInstance().getCurrentUser());

        step("A second player creates an account on the login panel");
        // With no current user, the go-live button authenticates again, which brings up the login
        // panel.
        game.onLiveButton();
        waitFor(R.id.niconico_sdk_prefix_loginview_create_niconico_account_button);
        animate(screen());
        pump(() -> !shown(R.id.niconico_sdk_prefix_loadingview));
        click(R.id.niconico_sdk_prefix_loginview_create_niconico_account_button);
        View signUp = waitForView(AccountCreateView.class);
        animate(signUp);
        ((EditText) signUp.findViewById(R.id.niconico_sdk_prefix_accountcreateview_email_form))
                .setText("knight@example.jp");
        ((EditText) signUp.findViewById(R.id.niconico_sdk_prefix_accountcreateview_nickname_form)).setText("knight");
        click(R.id.niconico_sdk_prefix_accountcreateview_create_account_button);
        animate(waitForView(AccountProfileDialog.class));
        click(R.id.niconico_sdk_prefix_accountcreateview_sex_female);
        click(R.id.niconico_sdk_prefix_accountcreateview_date_of_birth);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from 0, so 4 is May.
        picker.updateDate(1990, 4, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(R.id.niconico_sdk_prefix_accountcreateview_prefecture);
        // Picks the list item at index 12 in the latest dialog, then runs the work that choice
        // queued.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(12);
        shadowOf(Looper.getMainLooper()).idle();
        click(R.id.niconico_sdk_prefix_accountcreateview_register_profile_button);
        WebView newConsent = waitForView(WebView.class);
        pump(() -> shadowOf(newConsent).getLastLoadedUrl() != null);
        approve(newConsent, shadowOf(newConsent).getLastLoadedUrl());
        animate(waitForView(AnimationNotifyView.class));
        pump(() -> NicoNico.getSharedInstance().getCurrentUser() != null);
        System.out.println("new account: " + NicoNico.getSharedInstance().getCurrentUser().getNickName());

        step("The second player reads the license from the account screen, then logs out there");
        // The new account is logged in now, so the go-live button opens the program form rather
        // than the login panel.
        game.onLiveButton();
        animate(waitForView(LiveCreateView.class));
        pump(() -> !shown(R.id.niconico_sdk_prefix_loadingview));
        click(R.id.niconico_sdk_prefix_live_menu_account);
        animate(waitForView(AccountInfoView.class));
        click(R.id.niconico_sdk_prefix_logoutview_about_niconico_box);
        animate(waitForView(AboutNiconicoView.class));
        click(R.id.niconico_sdk_prefix_aboutniconicoview_license_box);
        WebView license = waitForView(WebView.class);
        pump(() -> shadowOf(license).getLastLoadedUrl() != null);
        animate(screen());
        System.out.println("license page: " + shadowOf(license).getLastLoadedUrl());
        // Two backs: from the license page to the about screen, then to the account screen where
        // the logout button is.
        back();
        back();
        click(R.id.niconico_sdk_prefix_logoutview_logout_button);
        ok();
        // The login button coming back is the sign that logout finished.
        waitFor(R.id.niconico_sdk_prefix_loginview_login_button);
        System.out.println("logged out on the account screen; current user: " + NicoNico.getSharedInstance().getCurrentUser());
        System.out.println("Unity got " + UnityPlayer.messages().size() + " messages; the ingest got "
                + IngestStub.framesReceived() + " frames");
    }

    /** The last message of this name the game's Unity side got, or null. */
    private static String unity(String method) {
        // Scans every message Unity received and keeps overwriting the match, so the last one
        // wins; index 1 holds the method name and index 2 its argument, which String.valueOf turns
        // into "null" if it is null. The result is null only when no message had that name.
        String found = null;
        for (String[] message : UnityPlayer.messages()) {
            if (message[1].equals(method)) {
                found = String.valueOf(message[2]);
            }
        }
        return found;
    }

    /**
     * What the display does when it slides a screen in or out: Robolectric's ViewAnimator starts no
     * animation, so the screen gets the flow's in or out animation here, as on a device, and the
     * view hears of its start and end.
     */
    private static void animate(View view) throws Exception {
        // Only screens inside a ViewAnimator get a slide; any other view just gets the start and
        // end callbacks below.
        if (view.getParent() instanceof ViewAnimator) {
            ViewAnimator flow = (ViewAnimator) view.getParent();
            // The view that is now current gets the in animation, any other the out one; in back()
            // the leaving screen is no longer current, so it slides out, and the new screen slides
            // in.
            Animation slide = flow.getCurrentView() == view ? flow.getInAnimation() : flow.getOutAnimation();
            if (slide != null) {
                view.startAnimation(slide);
                // pump advances the main looper, which drives the animation until hasEnded is
                // true.
                pump(slide::hasEnded);
            }
        }
        // View's protected animation callbacks are called by reflection, start before end, so
        // views that act on these callbacks do their work.
        for (String name : new String[]{"onAnimationStart", "onAnimationEnd"}) {
            Method method = View.class.getDeclaredMethod(name);
            method.setAccessible(true);
            method.invoke(view);
        }
        // Runs whatever the callbacks posted to the main thread before the caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static CharSequence text(View root, int id) {
        // Throws if the id is missing from the view tree or the view is not a TextView.
        return ((TextView) root.findViewById(id)).getText();
    }

    /** The screen the SDK's popup shows now. */
    private static View screen() {
        // Requires a popup whose content holds a ViewAnimator; otherwise this throws a
        // NullPointerException.
        return find(popup().getContentView(), ViewAnimator.class).getCurrentView();
    }

    /** The player taps the header's back button; both screens slide. */
    private static void back() throws Exception {
        // The current screen is captured before the tap, because screen() returns the new one
        // afterwards.
        View leaving = screen();
        leaving.findViewById(R.id.niconico_sdk_prefix_common_header_left_button_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        animate(leaving);
        animate(screen());
    }

    /** The player confirms the dialog in front. */
    private static void ok() {
        // Waits until a dialog is showing; the cast below fails if the newest dialog is not an
        // AlertDialog.
        pump(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void step(String what) {
        // A header line that separates the scenario's steps in the output.
        System.out.println("== " + what);
    }

    /** The consent page's part, as the WebView does it: load with the session cookie, follow back. */
    private static void approve(WebView consent, String page) throws Exception {
        // Fetches the consent page over real HTTP with redirects turned off, so the Location
        // header can be read instead of being followed.
        HttpURLConnection connection = (HttpURLConnection) new URL(page).openConnection();
        connection.setInstanceFollowRedirects(false);
        // Sends the WebView's cookies for the page, so the server sees the logged-in session as a
        // WebView request would.
        connection.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(page));
        // Reading the header performs the request; the redirect target is then handed to the
        // page's client as if the WebView navigated there.
        String redirect = connection.getHeaderField("Location");
        shadowOf(consent).getWebViewClient().shouldOverrideUrlLoading(consent, redirect);
    }

    private static PopupWindow popup() {
        // The newest popup window the application showed, or null if none has been shown yet.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The player swipes the walkthrough to its last page. */
    private static void swipeLeft(View pager) {
        // A drag from x 300 to x 20 at height 10 over 100 ms, a leftward move of 280 pixels.
        long now = android.os.SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 10, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 20, 10, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 20, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean shown(int id) {
        // False when there is no popup or no view with that id; isShown also needs the view and
        // its ancestors to be visible.
        View view = popup() == null ? null : popup().getContentView().findViewById(id);
        return view != null && view.isShown();
    }

    /**
     * Waits until the view is present and shown, but returns the popup's content view rather than
     * the view itself.
     */
    private static View waitFor(int id) {
        pump(() -> popup() != null && popup().getContentView().findViewById(id) != null
                && popup().getContentView().findViewById(id).isShown());
        return popup().getContentView();
    }

    private static <T extends View> T waitForView(Class<T> type) {
        // Searches again after the wait, because the condition's result is not kept.
        pump(() -> popup() != null && find(popup().getContentView(), type) != null);
        return find(popup().getContentView(), type);
    }

    private static void click(int id) {
        // Throws if no view with that id is in the popup; idling afterwards runs the work the
        // click posted.
        popup().getContentView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that checks the root first and then children from last to first, so a
     * later-added match, such as a screen pushed on top, is found before earlier ones.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = ((ViewGroup) root).getChildCount() - 1; i >= 0; i--) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper, letting the SDK's background work go on, until the condition holds. */
    private static void pump(BooleanSupplier condition) {
        // Turns a timeout in reached into a test failure.
        if (!reached(condition)) {
            throw new AssertionError("the game did not get there");
        }
    }

    private static boolean reached(BooleanSupplier condition) {
        // The deadline is 20 seconds of wall-clock time, checked once per cycle.
        long end = System.currentTimeMillis() + 20000;
        // The condition is tested first, so if it already holds the method returns at once without
        // rendering or advancing the looper.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            // A frame is rendered each cycle, so the SDK keeps receiving video and audio while the
            // test waits.
            if (game != null) {
                game.renderFrame();
            }
            // Advances the looper's clock by 50 ms and runs what falls due, which moves timers and
            // animations forward.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // The real sleep gives the SDK's background threads and network calls time to run
                // between looper cycles.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return true;
    }
}
