/*
 * Signs up a fresh account through the easy sign-up client with a one-time token, then registers
 * the same profile for it twice with the same session key. The first registration must return a
 * non-null result and the second must throw AlreadyRegisteredException. TestEnvironment.create
 * first starts the video service stub and initializes the SDK, which gives the clients their
 * environment.
 */
package jp.solveren.android.sdk.signup;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.solveren.android.sdk.api.account.signup.profile.UserProfile;
import jp.solveren.android.sdk.api.error2.ApiHttpClient;
import jp.solveren.android.sdk.auth.profile.ProfileClient;
import jp.solveren.android.sdk.auth.token.OneTimeTokenClient;
import jp.solveren.android.sdk.domain.DomainProvider;
import jp.solveren.android.sdk.publish.TestEnvironment;
import jp.solveren.android.sdk.signup.error.AlreadyRegisteredException;

/**
 * J5's profile step (the screens test runs the job): a second profile for the account is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpJobTest {

    @Test
    public void profileIsRegisteredOnlyOnce() throws Exception {
        DomainProvider env = TestEnvironment.create();
        ApiHttpClient http = new ApiHttpClient();
        // The mail gets System.nanoTime appended so repeated runs never reuse an address. The
        // one-time token is fetched first because register takes it as its third argument.
        SignUpResult account = new EasySignUpClient(http, env).register("new" + System.nanoTime() + "@example.jp", "newcomer",
                new OneTimeTokenClient(http, env).fetchToken());
        UserProfile profile = new UserProfile(UserProfile.Sex.FEMALE, 1990, 4, 1, UserProfile.Region.JAPAN,
                UserProfile.Prefecture.TOKYO);
        ProfileClient profiles = new ProfileClient(http, env);
        assertNotNull(profiles.registerProfile(profile, account.getSessionKey()));
        // Same profile, same session key: the second call must be refused, not accepted as another
        // profile.
        assertThrows(AlreadyRegisteredException.class,
                () -> profiles.registerProfile(profile, account.getSessionKey()));
    }
}
