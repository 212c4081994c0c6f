/*
 * Two view tests on a Robolectric activity that setUp rebuilds before each test. The first builds
 * the walkthrough from its factory, lays it out at 480 by 800 and drives its pager with synthetic
 * drags: a short drag stays on page 0, a long leftward drag reaches page 1 and shows the start
 * button, and clicking that button calls the factory's listener. The second builds the Twitter
 * sign-in page from its loader and hands it a request token, whose authorize URL the inner WebView
 * must load. It then gives the WebView client a denied callback and expects only onCancel to reach
 * the listener.
 */
package jp.solveren.android.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.domain.DomainProvider;
import jp.solveren.android.sdk.oauth.RequestToken;
import jp.solveren.android.sdk.oauth.Token;
import jp.solveren.android.sdk.ui.twitter.oauth.TwitterOAuthLoader;
import jp.solveren.android.sdk.ui.twitter.oauth.TwitterOAuthWebView;
import jp.solveren.android.sdk.ui.viewpager.ViewPager;
import jp.solveren.android.sdk.ui.walkthrough.WalkThroughView;
import jp.solveren.android.sdk.ui.walkthrough.WalkThroughViewFactory;

/**
 * The walkthrough shown before the first publish form, and the Twitter sign-in page of the share
 * toggle.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenPartsTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void walkthroughShowsStartOnLastPage() {
        WalkThroughViewFactory factory = new WalkThroughViewFactory(activity);
        boolean[] finished = new boolean[1];
        factory.setListener(() -> finished[0] = true);
        WalkThroughView view = (WalkThroughView) factory.get();
        activity.setContentView(view);
        // Measuring and laying out at an exact 480 by 800 gives the pager a real size. The drag
        // coordinates below are in this frame.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        ViewPager pager = (ViewPager) view.findViewById(R.id.niconico_sdk_prefix_walkthroughview_viewpager);
        View start = view.findViewById(R.id.niconico_sdk_prefix_walkthroughview_start_button);
        // Checking for not VISIBLE accepts both INVISIBLE and GONE for the hidden start button on
        // the first page.
        assertFalse(start.getVisibility() == View.VISIBLE);

        // A short drag does not turn the page; a long one to the left does.
        drag(pager, 300, 290);
        // From 300 to 290 is a 10-pixel move, which leaves the pager on item 0.
        assertEquals(0, pager.getCurrentItem());
        // From 400 to 100 is a 300-pixel move to the left, which turns to item 1.
        drag(pager, 400, 100);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        assertTrue(finished[0]);
    }

    @Test
    public void twitterSignInOpensTheAuthorizePageAndPassesACancel() {
        // The same environment goes to the loader and supplies the redirect URI used below, so the
        // callback matches what the page's client expects.
        DomainProvider environment = new DomainProvider(activity, null);
        // Records each listener call in order: "cancel" for onCancel, "token:verifier" for a
        // verifier. The final assert therefore proves that the cancel alone arrived.
        List<String> events = new ArrayList<>();
        TwitterOAuthLoader loader = new TwitterOAuthLoader(activity, environment);
        loader.setOAuthListener(new TwitterOAuthWebView.TwitterOAuthListener() {
            @Override
            public void onCancel() {
                events.add("cancel");
            }

            @Override
            public void onVerifierReceived(Token requestToken, String verifier) {
                events.add(requestToken.getToken() + ":" + verifier);
            }
        });
        TwitterOAuthWebView page = (TwitterOAuthWebView) loader.get();
        activity.setContentView(page);
        // Fixed token values. The token string matches the oauth_token in the authorize URL and
        // the denied parameter sent back later.
        Token token = new Token() {
            @Override
            public String getToken() {
                return "request-token";
            }

            @Override
            public String getTokenSecret() {
                return "request-secret";
            }
        };
        page.handleAuthResult(new RequestToken() {
            @Override
            public String getAuthorizeUrl() {
                return "https://api.twitter.com/oauth/authorize?oauth_token=request-token";
            }

            @Override
            public Token getToken() {
                return token;
            }
        });
        // The WebView sits inside the page, so it has to be found before the URL it last loaded
        // can be read from its shadow.
        WebView webView = findWebView(page);
        assertEquals("https://api.twitter.com/oauth/authorize?oauth_token=request-token",
                shadowOf(webView).getLastLoadedUrl());

        // the player declines on Twitter's page (the approval is the Twitter job's test)
        String callback = environment.getClientConfig().getRedirectUri();
        // A true return means the page's client handled the callback itself instead of letting the
        // WebView load it, and denied=request-token is the form it turns into onCancel.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                callback + "?denied=request-token"));
        assertEquals(List.of("cancel"), events);
    }

    /**
     * Depth-first search in child order that returns the first WebView found, or null when the
     * tree holds none.
     */
    private static WebView findWebView(View root) {
        if (root instanceof WebView) {
            return (WebView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Sends a down, two moves and an up, 10 ms apart, all at y 100. For drag(pager, 400, 100) the
     * moves go to 250 and then to 100. Idling the main looper afterwards runs any work the pager
     * posted, so the asserts see the settled page.
     */
    private static void drag(View view, float fromX, float toX) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, toX, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, toX, 100, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
