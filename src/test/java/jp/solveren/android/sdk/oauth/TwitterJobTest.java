package jp.solveren.android.sdk.oauth;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.solveren.android.sdk.api.error2.ApiHttpClient;
import jp.solveren.android.sdk.domain.DomainProvider;
import jp.solveren.android.sdk.domain.TestEnvironment;
import jp.solveren.android.sdk.twitter.TwitterRequest;
import stubs.VideoServiceStub;

/**
 * J18: Twitter sign-in (request token, the user's approval, access token kept in the session)
 * and the tweet signed with it.
 */
@RunWith(RobolectricTestRunner.class)
public class TwitterJobTest {

    @Test
    public void signInKeepsTheTokenAndTweets() throws Exception {
        DomainProvider env = TestEnvironment.create(RuntimeEnvironment.getApplication());
        DefaultOAuthService twitter = new DefaultOAuthService(new ApiHttpClient(), env);
        RequestToken requestToken = twitter.fetchRequestToken();

        // The approval page sends the browser back to the SDK's callback with the verifier.
        HttpURLConnection page = (HttpURLConnection) new URL(requestToken.getAuthorizeUrl()).openConnection();
        page.setInstanceFollowRedirects(false);
        String callback = page.getHeaderField("Location");
        page.disconnect();
        assertTrue(callback.startsWith(env.getClientConfig().getRedirectUri()));
        String verifier = QueryStringParser.parse(callback.substring(callback.indexOf('?') + 1)).get("oauth_verifier");

        env.getReceiverConfig().getTwitterTokenStore().save(twitter.fetchAccessToken(((OAuthRequestToken) requestToken).getToken(), verifier));
        twitter.updateStatus("on air now #solveren");
        assertTrue(VideoServiceStub.tweets().contains("on air now #solveren"));

        env.getReceiverConfig().getTwitterTokenStore().save(new OAuthToken("revoked", "secret"));
        try {
            twitter.updateStatus("second");
            fail();
        } catch (TwitterRequest expected) {
            // the service refuses a token it did not give out
        }
    }
}
