package jp.solveren.android.sdk.oauth;

import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.solveren.android.sdk.api.error2.ApiHttpClient;
import jp.solveren.android.sdk.domain.DomainProvider;
import jp.solveren.android.sdk.publish.TestEnvironment;
import jp.solveren.android.sdk.twitter.TwitterRequest;

/**
 * J18's error path (LiveCreateJobsTest runs the sign-in and tweet): a tweet signed with a token
 * the service did not give out is refused as a Twitter error.
 */
@RunWith(RobolectricTestRunner.class)
public class TwitterJobTest {

    @Test
    public void tweetWithARevokedTokenIsRefused() throws Exception {
        DomainProvider env = TestEnvironment.create();
        // Stores a token the service never gave out, so updateStatus signs the tweet with it and
        // the service refuses it.
        env.getReceiverConfig().getTwitterTokenStore().save(new OAuthToken("revoked", "secret"));
        assertThrows(TwitterRequest.class,
                () -> new DefaultOAuthService(new ApiHttpClient(), env).updateStatus("second"));
    }
}
