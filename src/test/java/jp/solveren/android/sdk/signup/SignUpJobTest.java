package jp.solveren.android.sdk.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.solveren.android.sdk.api.account.signup.profile.UserProfile;
import jp.solveren.android.sdk.api.error2.ApiHttpClient;
import jp.solveren.android.sdk.auth.profile.ProfileClient;
import jp.solveren.android.sdk.auth.token.Credentials;
import jp.solveren.android.sdk.auth.token.OneTimeTokenClient;
import jp.solveren.android.sdk.domain.DomainProvider;
import jp.solveren.android.sdk.domain.TestEnvironment;
import jp.solveren.android.sdk.signup.error.AlreadyRegisteredException;
import jp.solveren.android.sdk.signup.error.InvalidOneTimeTokenException;

/**
 * J5: one-time token, easy sign-up, then the profile step.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpJobTest {

    @Test
    public void signUpThenProfile() throws Exception {
        DomainProvider env = TestEnvironment.create(RuntimeEnvironment.getApplication());
        ApiHttpClient http = new ApiHttpClient();
        Credentials token = new OneTimeTokenClient(http, env).fetchToken();
        SignUpResult account = new EasySignUpClient(http, env).register("new@example.jp", "newcomer", token);
        assertEquals("newcomer", account.getNickname());

        UserProfile profile = new UserProfile(UserProfile.Sex.FEMALE, 1990, 4, 1, UserProfile.Region.JAPAN,
                UserProfile.Prefecture.TOKYO);
        ProfileClient profiles = new ProfileClient(http, env);
        assertNotNull(profiles.registerProfile(profile, account.getSessionKey()));
        try {
            profiles.registerProfile(profile, account.getSessionKey());
            fail();
        } catch (AlreadyRegisteredException expected) {
            // the profile is set once
        }
        // A one-time token is used up by the sign-up.
        try {
            new EasySignUpClient(http, env).register("other@example.jp", "other", token);
            fail();
        } catch (InvalidOneTimeTokenException expected) {
            // asks for a new token
        }
    }
}
