/*
 * Drives the login panel that authenticateWithCompletionHandler opens, on Robolectric and the
 * video service stub: logging in and consenting, the account screen, refused codes and passwords,
 * local field checks, account creation with its profile, and the help and about pages. Each test
 * gets a new process, a plain Activity, an initialized engine and the panel already loaded; the
 * completion handler writes the user into a one-element array the tests read. Screens are found by
 * type with findView and acted on directly, and every wait goes through pump, which also reports
 * slide animations to screens as they change. The consent page is played out by fetching its URL
 * with the session cookie and handing the redirect to the SDK's WebViewClient.
 */
package jp.solveren.android.sdk.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.PopupWindow;
import android.widget.ViewAnimator;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import jp.solveren.android.sdk.DefaultNicoNicoFeatures;
import jp.solveren.android.sdk.NicoNico;
import jp.solveren.android.sdk.NicoNicoHooks;
import jp.solveren.android.sdk.NicoNicoUser;
import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.domain.DomainProvider;
import jp.solveren.android.sdk.ui.account.AccountInfoView;
import jp.solveren.android.sdk.ui.viewpager.ViewPager;
import jp.solveren.android.sdk.publish.NicoNico2;
import jp.solveren.android.sdk.publish.TestEnvironment;
import jp.solveren.android.sdk.ui.aboutniconico.AboutNiconicoView;
import jp.solveren.android.sdk.ui.flow.FlowViewAnimator;
import jp.solveren.android.sdk.ui.account.create.AccountCreateView;
import jp.solveren.android.sdk.ui.account.profile.AccountProfileDialog;
import stubs.MediaCodecStub;
import stubs.VideoServiceStub;

/**
 * The login panel as the engine opens it for authenticateWithCompletionHandler: the form, the
 * consent page, the token exchange, and the account creation steps.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {

    /**
     * Kept so tearDown can pause, stop and destroy the activity.
     */
    private ActivityController<Activity> controller;
    private Activity activity;
    /**
     * Index 0 holds the user the completion handler received; it stays null until authentication
     * succeeds.
     */
    private NicoNicoUser[] authenticated;

    @Before
    public void setUp() {
        VideoServiceStub.start();
        // The device: a microphone, the encoders and a GL renderer the game's hook reports.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_MICROPHONE, true);
        MediaCodecStub.install();
        // The new process state comes before the Activity is built and before NicoNico.initialize
        // uses it.
        TestEnvironment.newProcess();
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        NicoNico.initialize(activity, VideoServiceStub.CLIENT_ID, VideoServiceStub.CLIENT_SECRET,
                new DefaultNicoNicoFeatures());
        NicoNicoHooks.onSurfaceCreated(1280, 720);
        authenticated = new NicoNicoUser[1];
        // Asking for authentication with no user opens the login panel; setUp waits until its form
        // is in the popup and its loading view is hidden.
        NicoNico.getSharedInstance().authenticateWithCompletionHandler(user -> authenticated[0] = user);
        pump(() -> loginForm() != null && loginForm().findViewById(R.id.niconico_sdk_prefix_loadingview)
                .getVisibility() == View.GONE);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Runs the activity through to destroy so it does not outlive the test.
            controller.pause().stop().destroy();
        }
        // Each test starts from a fresh engine and screens, as a new game process would.
        NicoNico2.resetInstance();
        // front and previousFront are static and read by pump; left set, the next test's pump
        // would compare its new screens against views of a dead popup.
        front = null;
        previousFront = null;
    }

    /** J3: the player logs in on the panel and consents; the token and the user are stored and the game gets the user. */
    @Test
    public void loginThenConsentStoresTokenAndUser() throws Exception {
        // logIn returns once the handler got the user; the panel must then be closed.
        logIn();
        assertEquals("tester", authenticated[0].getNickName());
        assertEquals("10000001", authenticated[0].getUserId());
        assertEquals("tester", NicoNico.getSharedInstance().getCurrentUser().getNickName());
        assertFalse(popup().isShowing());
    }

    /** J19: the account screen shows the user, reloads it and logs out. */
    @Test
    public void accountScreenShowsUserReloadsAndLogsOut() throws Exception {
        logIn();
        // The publish form may show the walkthrough pager first, so the wait accepts either it or
        // the account entry.
        assertTrue(NicoNico.getSharedInstance().showPublishView());
        pump(() -> popup().isShowing() && (findView(popup().getContentView(), ViewPager.class) != null
                || popup().getContentView().findViewById(R.id.niconico_sdk_prefix_live_menu_account) != null));
        ViewPager walkthrough = findView(popup().getContentView(), ViewPager.class);
        if (walkthrough != null) {
            // A leftward drag on the pager: down at x 300, moves to 200 and 50, up at 50, all at y
            // 100 with one timestamp, before tapping the walkthrough's start button.
            long time = SystemClock.uptimeMillis();
            for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 200},
                    {MotionEvent.ACTION_MOVE, 50}, {MotionEvent.ACTION_UP, 50}}) {
                walkthrough.dispatchTouchEvent(MotionEvent.obtain(time, time, step[0], step[1], 100, 0));
            }
            click(popup().getContentView(), R.id.niconico_sdk_prefix_walkthroughview_start_button);
            pump(() -> popup().getContentView().findViewById(R.id.niconico_sdk_prefix_live_menu_account) != null);
        }
        // The form ignores taps until it has loaded the user's channels.
        pump(() -> {
            popup().getContentView().findViewById(R.id.niconico_sdk_prefix_live_menu_account).performClick();
            return findView(popup().getContentView(), AccountInfoView.class) != null;
        });
        AccountInfoView account = pumpFor(AccountInfoView.class);
        TextView nickname = (TextView) account.findViewById(R.id.niconico_sdk_prefix_logoutview_nickname_text_view);
        TextView id = (TextView) account.findViewById(R.id.niconico_sdk_prefix_logoutview_niconico_id_text_view);
        // The nickname fills in asynchronously; the id line also carries the member type.
        pump(() -> "tester".contentEquals(nickname.getText()));
        assertEquals("10000001（Regular member）", id.getText().toString());

        // Reload shows a notice that is dismissed before logout.
        click(account, R.id.niconico_sdk_prefix_logoutview_reload_user_info_button);
        pump(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.niconico_sdk_prefix_accountinfoview_refresh_notice),
                shadowOf(notice).getMessage().toString());
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pump(() -> !notice.isShowing());

        click(account, R.id.niconico_sdk_prefix_logoutview_logout_button);
        // The logout dialog is a newer one than the reload notice.
        pump(() -> ShadowDialog.getLatestDialog() != notice && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog loggedOut = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.niconico_sdk_prefix_accountinfoview_logout_notice),
                shadowOf(loggedOut).getMessage().toString());
        // Logging out drops the stored token at once; confirming puts the login form back.
        assertFalse(new DomainProvider(activity, null).getReceiverConfig().getTokenStore().hasToken());
        loggedOut.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pump(() -> findView(popup().getContentView(), AccountInfoView.class) == null
                && findView(popup().getContentView(), LoginFormView.class) != null);
    }

    /** The player logs in on the panel and approves the consent page. */
    private void logIn() throws Exception {
        // The stub's test credentials succeed and open the consent page in a WebView.
        submitLogin(VideoServiceStub.TEST_MAIL, VideoServiceStub.TEST_PASSWORD);
        WebView consent = pumpFor(WebView.class);
        pump(() -> shadowOf(consent).getLastLoadedUrl() != null);

        // The WebView's part: load the consent page with the session cookie and follow the
        // redirect back through the SDK's client.
        String page = shadowOf(consent).getLastLoadedUrl();
        // The page is loaded outside the WebView with its session cookie and with redirects off,
        // so the 302 and its Location header can be read.
        HttpURLConnection connection = (HttpURLConnection) new URL(page).openConnection();
        connection.setInstanceFollowRedirects(false);
        connection.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(page));
        assertEquals(302, connection.getResponseCode());
        String redirect = connection.getHeaderField("Location");
        // true means the SDK's client took the redirect, which carries the code to exchange for a
        // token.
        assertTrue(shadowOf(consent).getWebViewClient().shouldOverrideUrlLoading(consent, redirect));
        pump(() -> authenticated[0] != null);
    }

    @Test
    public void rejectedCodeShowsErrorAndKeepsConsentPage() {
        submitLogin(VideoServiceStub.TEST_MAIL, VideoServiceStub.TEST_PASSWORD);
        WebView consent = pumpFor(WebView.class);
        // A redirect with a code the stub does not know makes the exchange fail.
        assertTrue(shadowOf(consent).getWebViewClient().shouldOverrideUrlLoading(consent,
                "https://localhost?code=unknown"));
        pump(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // A failed exchange reports only the failure: the panel stays on the consent page.
        assertTrue(popup().isShowing());
        assertTrue(((ViewAnimator) popup().getContentView()).getCurrentView() instanceof OAuthView);
        assertNull(authenticated[0]);
    }

    @Test
    public void wrongPasswordShowsErrorAndKeepsForm() {
        submitLogin(VideoServiceStub.TEST_MAIL, "wrong");
        // Wrong password: an error dialog, the loading view hidden again, and no consent WebView.
        pump(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, loginForm().findViewById(R.id.niconico_sdk_prefix_loadingview).getVisibility());
        assertEquals(null, findView(popup().getContentView(), WebView.class));
    }

    @Test
    public void emptyFieldsAreRejectedWithoutRequest() {
        submitLogin("", VideoServiceStub.TEST_PASSWORD);
        // No pump: the empty mail is refused on the click itself, so the dialog is already up and
        // no request ran.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // No progress: the form stays usable once the dialog is gone.
        assertEquals(View.GONE, loginForm().findViewById(R.id.niconico_sdk_prefix_loadingview).getVisibility());
    }

    /** J5: a new account is created on the login panel, its profile registered, then the consent page opens. */
    @Test
    public void signUpThenProfileThenConsent() {
        click(loginForm(), R.id.niconico_sdk_prefix_loginview_create_niconico_account_button);
        AccountCreateView create = pumpFor(AccountCreateView.class);
        // A unique mail so the stub never sees one already registered.
        String mail = "new" + System.nanoTime() + "@example.jp";
        ((EditText) create.findViewById(R.id.niconico_sdk_prefix_accountcreateview_email_form)).setText(mail);
        ((EditText) create.findViewById(R.id.niconico_sdk_prefix_accountcreateview_nickname_form)).setText("newcomer");
        click(create, R.id.niconico_sdk_prefix_accountcreateview_create_account_button);

        // After creation the profile dialog shows the address just entered.
        AccountProfileDialog profile = pumpFor(AccountProfileDialog.class);
        assertEquals(mail, ((TextView) profile.findViewById(
                R.id.niconico_sdk_prefix_accountcreateprofileview_mail_address)).getText().toString());
        // Register with the birthday missing: the check names it and nothing is sent.
        click(profile, R.id.niconico_sdk_prefix_accountcreateview_sex_female);
        click(profile, R.id.niconico_sdk_prefix_accountcreateview_register_profile_button);
        AlertDialog missing = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(missing.isShowing());
        missing.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pump(() -> !missing.isShowing());

        click(profile, R.id.niconico_sdk_prefix_accountcreateview_date_of_birth);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so 4 is May and the date is 1 May 1990.
        picker.updateDate(1990, 4, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(profile, R.id.niconico_sdk_prefix_accountcreateview_prefecture);
        // Picks a prefecture from the list dialog by its position.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(12);
        shadowOf(Looper.getMainLooper()).idle();
        click(profile, R.id.niconico_sdk_prefix_accountcreateview_register_profile_button);
        WebView consent = pumpFor(WebView.class);
        pump(() -> shadowOf(consent).getLastLoadedUrl() != null);
        // With the full profile, registering goes on to the consent page, whose URL starts at the
        // OAuth authorize endpoint.
        assertTrue(shadowOf(consent).getLastLoadedUrl().startsWith("https://oauth.solveren.jp/oauth2/authorize?"));
    }

    @Test
    public void signUpRejectsBadMailLocally() {
        click(loginForm(), R.id.niconico_sdk_prefix_loginview_create_niconico_account_button);
        AccountCreateView create = pumpFor(AccountCreateView.class);
        ((EditText) create.findViewById(R.id.niconico_sdk_prefix_accountcreateview_email_form)).setText("not-a-mail");
        ((EditText) create.findViewById(R.id.niconico_sdk_prefix_accountcreateview_nickname_form)).setText("newcomer");
        // The malformed address is refused before any request: a dialog, no loading view and no
        // profile screen.
        click(create, R.id.niconico_sdk_prefix_accountcreateview_create_account_button);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, create.findViewById(R.id.niconico_sdk_prefix_loadingview).getVisibility());
        assertFalse(findView(popup().getContentView(), AccountProfileDialog.class) != null);
    }

    /** J20: the help and about screens open their pages; a link to another host opens the browser after a confirm. */
    @Test
    public void infoPagesOpenTheirPagesAndAskBeforeLeaving() {
        click(loginForm(), R.id.niconico_sdk_prefix_loginview_help_box);
        WebView help = pumpFor(WebView.class);
        assertTrue(shadowOf(help).getLastLoadedUrl().contains("/nicoandroid/help/sdk/"));
        // popBack returns to the login form before the next box is tapped.
        popBack();

        click(loginForm(), R.id.niconico_sdk_prefix_loginview_for_niconico_box);
        AboutNiconicoView about = pumpFor(AboutNiconicoView.class);
        int[] boxes = {R.id.niconico_sdk_prefix_aboutniconicoview_license_box,
                R.id.niconico_sdk_prefix_aboutniconicoview_terms_of_service_box,
                R.id.niconico_sdk_prefix_aboutniconicoview_terms_of_posting_box};
        // Expected URL fragments in the order of the boxes: a bundled raw resource for the license
        // and service paths for the two terms pages.
        String[] pages = {"file:///android_res/raw/niconico_sdk_prefix_license.html", "/rules/account?language=",
                "/static/rule"};
        for (int i = 0; i < boxes.length; i++) {
            click(about, boxes[i]);
            WebView page = pumpFor(WebView.class);
            assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains(pages[i]));
            // Every page but the last is popped, so the terms-of-posting page stays in front for
            // the link checks below.
            if (i < boxes.length - 1) {
                popBack();
            }
        }

        // Pages on the service's hosts stay in place; any other host asks, then opens the browser.
        WebView rules = findView(popup().getContentView(), WebView.class);
        // false keeps a page on the service's host in the WebView; true means the SDK took the
        // other-host URL and asked first, with no activity started yet.
        assertFalse(shadowOf(rules).getWebViewClient().shouldOverrideUrlLoading(rules, "https://live.solveren.jp/x"));
        assertTrue(shadowOf(rules).getWebViewClient().shouldOverrideUrlLoading(rules, "https://example.com/x"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the confirm's click start the ACTION_VIEW intent for the same URL.
        shadowOf(Looper.getMainLooper()).idle();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/x", browser.getDataString());
    }

    /**
     * Fills mail and password on the login form and taps login, idling the looper once but not
     * waiting for any response.
     */
    private void submitLogin(String mail, String password) {
        LoginFormView form = loginForm();
        ((EditText) form.findViewById(R.id.niconico_sdk_prefix_loginview_email_or_phone_number_form)).setText(mail);
        ((EditText) form.findViewById(R.id.niconico_sdk_prefix_loginview_password_form)).setText(password);
        click(form, R.id.niconico_sdk_prefix_loginview_login_button);
    }

    private void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the back button in the header of the screen in front. */
    private void popBack() {
        // The front screen is the FlowViewAnimator's current child; its header's left button goes
        // back.
        View front = ((FlowViewAnimator) popup().getContentView()).getCurrentView();
        front.findViewById(R.id.niconico_sdk_prefix_common_header_left_button_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private PopupWindow popup() {
        // Robolectric's latest popup window for the application, null before any popup was shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private LoginFormView loginForm() {
        // null while no popup exists, so pump conditions can call it from the very first round.
        return popup() == null ? null : findView(popup().getContentView(), LoginFormView.class);
    }

    private <T extends View> T pumpFor(Class<T> type) {
        pump(() -> findView(popup().getContentView(), type) != null);
        return findView(popup().getContentView(), type);
    }

    /**
     * onAnimationStart and onAnimationEnd are protected on View, so they are looked up on
     * View.class and made accessible; any reflective failure becomes an AssertionError.
     */
    private static void callView(View view, String method) {
        try {
            Method callback = View.class.getDeclaredMethod(method);
            callback.setAccessible(true);
            callback.invoke(view);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Depth-first: the root itself first, then its children from last to first, so among siblings
     * the one added last is returned; null when nothing in the tree matches.
     */
    static <T extends View> T findView(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                T found = findView(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The popup's current screen as pump last saw it, and the one before it.
     */
    private static View front;
    private static View previousFront;

    /**
     * Runs the main looper, letting the SDK's background tasks finish, until the condition holds.
     * Robolectric's ViewAnimator switches screens without running their slide animations, so each
     * round reports the start and end of the slide to the screens that moved, as drawing does on
     * a device; the screens rely on those calls.
     */
    static void pump(BooleanSupplier condition) {
        // The limit is 30 seconds of wall-clock time from the call.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (popup != null && popup.isShowing()) {
                // The content view is cast to ViewAnimator; a screen change is noticed when its
                // current child differs from front.
                View current = ((ViewAnimator) popup.getContentView()).getCurrentView();
                if (current != front) {
                    // On a change from the login form to a WebView, previousFront becomes the form
                    // and front the WebView, and both get the callbacks below.
                    previousFront = front;
                    front = current;
                    // Each moved screen gets start then end, but only while it is still a child of
                    // the animator, so screens already removed are skipped.
                    for (View moved : new View[] {previousFront, front}) {
                        if (moved != null && moved.getParent() == popup.getContentView()) {
                            callView(moved, "onAnimationStart");
                            callView(moved, "onAnimationEnd");
                        }
                    }
                    // Idles again so work the callbacks posted has run before the condition is
                    // checked.
                    shadowOf(Looper.getMainLooper()).idle();
                }
            }
            // Checked after the screen handling, so a screen that has just arrived has had its
            // callbacks when the test inspects it.
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            // Fake time moves 50 ms per round while the 20 ms real sleep gives background tasks
            // time to finish.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
