package jp.solveren.android.sdk.publish;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.CookieManager;
import android.widget.PopupWindow;
import android.widget.ViewAnimator;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import jp.solveren.android.sdk.DefaultNicoNicoFeatures;
import jp.solveren.android.sdk.NicoNico;
import jp.solveren.android.sdk.NicoNicoFeatures;
import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.api.error2.ApiHttpClient;
import jp.solveren.android.sdk.auth.session.NiconicoLoginApi;
import jp.solveren.android.sdk.domain.DomainProvider;
import jp.solveren.android.sdk.domain.task.OnceTaskRunner;
import jp.solveren.android.sdk.ui.animview.AnimationNotifyView;
import jp.solveren.android.sdk.ui.livecreate.LiveCreateView;
import jp.solveren.android.sdk.ui.login2.AuthTokenTask;
import jp.solveren.android.sdk.ui.login2.OAuthWebView;
import jp.solveren.android.sdk.ui.walkthrough.WalkThroughView;
import stubs.VideoServiceStub;

/**
 * The game's start as the tests need it: a new process and its engine from NicoNico.initialize, a
 * login through the SDK's own login client, consent page and token task, and a program created on
 * the SDK's publish view.
 */
public final class TestEnvironment {

    private TestEnvironment() {
    }

    /** A game starts: a fresh engine from NicoNico.initialize with the default features. */
    public static DomainProvider create() {
        // The default features, as a game that sets none would use.
        return create(new DefaultNicoNicoFeatures());
    }

    /** A game starts with these features; returns the environment the engine built from them. */
    public static DomainProvider create(NicoNicoFeatures features) {
        // The stub service is started before initialize, which is given the stub's client id and
        // secret.
        VideoServiceStub.start();
        newProcess();
        // A created and resumed Activity for initialize.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NicoNico.initialize(activity, VideoServiceStub.CLIENT_ID, VideoServiceStub.CLIENT_SECRET, features);
        return engine();
    }

    /**
     * The game runs in a new process: no engine yet, and none of what the SDK keeps once a process
     * (the device validator, which holds the first start's context and its stored answer, and the
     * GPU name the renderer reported). The SDK has no call for the latter two.
     */
    public static void newProcess() {
        // Drops the engine, then clears PublishValidator's static fields by name. A renamed field
        // makes getDeclaredField throw, which becomes an AssertionError.
        NicoNico2.resetInstance();
        try {
            for (String name : new String[] {"instance", "gpuName"}) {
                Field field = PublishValidator.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The environment of the engine the game initialized. */
    public static DomainProvider engine() {
        // The engine's context field holds the environment it built.
        return (DomainProvider) ((PublishController) NicoNico2.getInstance()).context;
    }

    /**
     * Logs in as the login panel does: its login client, its consent page, then the SDK's
     * AuthTokenTask, which exchanges the code and stores the token and the user.
     */
    public static void signIn(DomainProvider env, String mail, String password) throws Exception {
        // The stub login's session key is what the consent page needs for its cookie.
        String sessionKey = new NiconicoLoginApi(new ApiHttpClient(), env).login(mail, password).getSessionKey();
        new AuthTokenTask(env, new Handler(Looper.getMainLooper()), consent(env, sessionKey), null)
                .execute(new OnceTaskRunner<>(env));
        // The token must be stored by the time execute returns.
        assertTrue("not logged in", env.getReceiverConfig().getTokenStore().hasToken());
    }

    /**
     * The login panel's consent page loads with the session cookie; the WebView's part, which
     * Robolectric leaves out, is the request and its redirect. Returns the code the page hands on.
     */
    private static String consent(DomainProvider env, String userSession) throws Exception {
        OAuthWebView page = new OAuthWebView(RuntimeEnvironment.getApplication(), env,
                new View(RuntimeEnvironment.getApplication()));
        // Filled by the listener when the redirect is handled. It stays null if the page reports a
        // denial.
        String[] code = new String[1];
        page.setSdkOAuthWebViewListener(new OAuthWebView.OAuthWebViewListener() {
            @Override
            public void onAuthCodeReceived(String authCode) {
                code[0] = authCode;
            }

            @Override
            public void onAccessDenied() {
            }
        });
        page.loadAuthorizationPage(userSession);
        // Robolectric's WebView only records the URL, so the request is made here with the page's
        // cookie for that URL.
        String url = shadowOf(page).getLastLoadedUrl();
        HttpURLConnection request = (HttpURLConnection) new URL(url).openConnection();
        // Redirects are not followed, so the Location header, which is the page's redirect, can be
        // read.
        request.setInstanceFollowRedirects(false);
        request.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(url));
        String redirect = request.getHeaderField("Location");
        request.disconnect();
        // Handing the redirect to the page's client is what delivers the code to the listener.
        // True means the client took the URL.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, redirect));
        return code[0];
    }

    /**
     * The signed-in player opens the publish view, passes the walkthrough and taps start: the form
     * creates the program and hands it to the engine, which gets ready for publishing.
     */
    public static void createProgram(String title, Runnable drawFrame) throws Exception {
        // Taken before the form is used, so the wait below can see the engine's session being set.
        PublishController engine = (PublishController) NicoNico2.getInstance();
        assertTrue(NicoNico.getSharedInstance().showPublishViewWithTitle(title, "play", Collections.singletonList("game")));
        // Either the walkthrough or the form may come up first.
        pump(drawFrame, () -> find(WalkThroughView.class) != null || find(LiveCreateView.class) != null);
        WalkThroughView walkthrough = find(WalkThroughView.class);
        // The walkthrough is passed only when it is shown; its start button moves on to the form.
        if (walkthrough != null && walkthrough.getVisibility() == View.VISIBLE) {
            walkthrough.findViewById(R.id.niconico_sdk_prefix_walkthroughview_start_button).performClick();
        }
        LiveCreateView form = find(LiveCreateView.class);
        animate(drawFrame, form);
        // The start button is tapped only after the form has finished loading.
        pump(drawFrame, () -> form.findViewById(R.id.niconico_sdk_prefix_loadingview).getVisibility() == View.GONE);
        form.findViewById(R.id.niconico_sdk_prefix_livecreateview_start_button).performClick();
        // Ready means the engine holds the session and the notify view is in the popup.
        pump(drawFrame, () -> engine.session != null && find(AnimationNotifyView.class) != null);
        animate(drawFrame, find(AnimationNotifyView.class));
        pump(drawFrame, () -> !popup().isShowing());
    }

    /**
     * What the display does when it slides a screen in or out: Robolectric's ViewAnimator starts no
     * animation, so the screen gets the flow's animation here and hears of its start and end.
     */
    public static void animate(Runnable drawFrame, View view) throws Exception {
        // Only a view inside a ViewAnimator slides: the in animation if it is the current view,
        // otherwise the out animation.
        if (view.getParent() instanceof ViewAnimator) {
            ViewAnimator flow = (ViewAnimator) view.getParent();
            Animation slide = flow.getCurrentView() == view ? flow.getInAnimation() : flow.getOutAnimation();
            if (slide != null) {
                view.startAnimation(slide);
                pump(drawFrame, slide::hasEnded);
            }
        }
        // View's onAnimationStart and onAnimationEnd are not public, so they are called by
        // reflection. This always happens, even when no slide ran.
        for (String name : new String[] {"onAnimationStart", "onAnimationEnd"}) {
            Method method = View.class.getDeclaredMethod(name);
            method.setAccessible(true);
            method.invoke(view);
        }
        // Runs what the animation callbacks posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the game, its frames and the main looper, until the condition holds. */
    public static void pump(Runnable drawFrame, BooleanSupplier condition) {
        // Fails after 30 s. Each round draws a frame, advances the main looper 50 ms, and sleeps
        // 20 ms of real time for background threads.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("condition not reached", System.currentTimeMillis() < end);
            drawFrame.run();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The SDK's popup in front. */
    public static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static <T extends View> T find(Class<T> type) {
        // null when no popup is showing.
        return popup() == null ? null : find(popup().getContentView(), type);
    }

    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            // Children are searched last to first, so the last-added match wins.
            for (int i = ((ViewGroup) root).getChildCount() - 1; i >= 0; i--) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
