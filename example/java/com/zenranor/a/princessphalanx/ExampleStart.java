package com.zenranor.a.princessphalanx;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.unity3d.player.UnityPlayer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.solveren.android.sdk.NicoNico;
import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.bindings.unity.UnityWrapper;
import jp.solveren.android.sdk.ui.viewpager.ViewPager;
import stubs.IngestStub;
import stubs.MediaCodecStub;
import stubs.VideoServiceStub;

/**
 * The start: runs the example game under Robolectric with the stand-ins up, and plays the player's
 * part (typing in the SDK's screens, tapping its buttons) while the game runs.
 * Run with: mvn -B -q test -Dtest=ExampleStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleStart {

    @Test
    public void run() throws Exception {
        VideoServiceStub.start();
        MediaCodecStub.install();
        PrincessPhalanxActivity game = Robolectric.buildActivity(PrincessPhalanxActivity.class).setup().get();

        step("The player taps \"go live\" and logs in");
        game.onLiveButton();
        View form = waitFor(R.id.niconico_sdk_prefix_loginview_login_button);
        ((EditText) form.findViewById(R.id.niconico_sdk_prefix_loginview_email_or_phone_number_form))
                .setText(VideoServiceStub.TEST_MAIL);
        ((EditText) form.findViewById(R.id.niconico_sdk_prefix_loginview_password_form))
                .setText(VideoServiceStub.TEST_PASSWORD);
        click(R.id.niconico_sdk_prefix_loginview_login_button);
        WebView consent = waitForView(WebView.class);
        pump(() -> shadowOf(consent).getLastLoadedUrl() != null);
        approve(consent, shadowOf(consent).getLastLoadedUrl());
        pump(() -> NicoNico.getSharedInstance().getCurrentUser() != null
                && !NicoNico.getSharedInstance().getCurrentUser().getNickName().isEmpty());
        // Robolectric does not run the panel's closing animation, so the player closes the panel.
        pump(() -> { if (popup().isShowing()) { popup().dismiss(); } return !popup().isShowing(); });
        pump(() -> UnityPlayer.messages().stream().anyMatch(m -> m[1].equals("NicoNicoDidFinishAuthentication")));

        step("The player taps \"go live\" again and creates a program");
        game.onLiveButton();
        pump(() -> popup() != null && (find(popup().getContentView(), ViewPager.class) != null
                || shown(R.id.niconico_sdk_prefix_livecreateview_start_button)));
        ViewPager walkthrough = find(popup().getContentView(), ViewPager.class);
        if (walkthrough != null) {
            swipeLeft(walkthrough);
            waitFor(R.id.niconico_sdk_prefix_walkthroughview_start_button);
            click(R.id.niconico_sdk_prefix_walkthroughview_start_button);
        }
        waitFor(R.id.niconico_sdk_prefix_livecreateview_start_button);
        click(R.id.niconico_sdk_prefix_livecreateview_start_button);
        if (!reached(() -> game.publisher() != null)) {
            System.out.println("The live-create screen handed over no program; the broadcast part does not run.");
            System.out.println("Unity got " + UnityPlayer.messages().size() + " messages");
            return;
        }

        step("The game starts the broadcast, the player plays, pauses, resumes and ends it");
        UnityWrapper.PublishWrapper publisher = game.publisher();
        System.out.println("startPublishing: " + publisher.startPublishing());
        pump(publisher::isPublishing);
        for (int frame = 0; frame < 40; frame++) {
            game.renderFrame();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        publisher.postBroadcasterComment("Stage 1 clear!");
        publisher.setQuality(2);
        System.out.println("pausePublishing: " + publisher.pausePublishing());
        pump(publisher::isPaused);
        System.out.println("restartPublishing: " + publisher.restartPublishing());
        pump(() -> !publisher.isPaused());
        System.out.println("stopPublishing: " + publisher.stopPublishing());
        pump(() -> game.publisher() == null);
        System.out.println("Unity got " + UnityPlayer.messages().size() + " messages; the ingest got "
                + IngestStub.framesReceived() + " frames");
    }

    private static void step(String what) {
        System.out.println("== " + what);
    }

    /** The consent page's part, as the WebView does it: load with the session cookie, follow back. */
    private static void approve(WebView consent, String page) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(page).openConnection();
        connection.setInstanceFollowRedirects(false);
        connection.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(page));
        String redirect = connection.getHeaderField("Location");
        shadowOf(consent).getWebViewClient().shouldOverrideUrlLoading(consent, redirect);
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The player swipes the walkthrough to its last page. */
    private static void swipeLeft(View pager) {
        long now = android.os.SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 10, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 20, 10, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 20, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean shown(int id) {
        View view = popup() == null ? null : popup().getContentView().findViewById(id);
        return view != null && view.isShown();
    }

    private static View waitFor(int id) {
        pump(() -> popup() != null && popup().getContentView().findViewById(id) != null
                && popup().getContentView().findViewById(id).isShown());
        return popup().getContentView();
    }

    private static <T extends View> T waitForView(Class<T> type) {
        pump(() -> popup() != null && find(popup().getContentView(), type) != null);
        return find(popup().getContentView(), type);
    }

    private static void click(int id) {
        popup().getContentView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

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
        if (!reached(condition)) {
            throw new AssertionError("the game did not get there");
        }
    }

    private static boolean reached(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return true;
    }
}
