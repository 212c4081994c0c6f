package jp.solveren.android.sdk.auth.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.solveren.android.sdk.account.PremiumType;
import jp.solveren.android.sdk.api.error2.ApiHttpClient;
import jp.solveren.android.sdk.domain.DomainProvider;
import jp.solveren.android.sdk.domain.TestEnvironment;
import jp.solveren.android.sdk.session.error.InvalidCredentialError;
import stubs.VideoServiceStub;

/**
 * J3 login and token, J4 logout: what the environment keeps across runs.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void loginStoresTokenAndUserForTheNextRun() throws Exception {
        DomainProvider env = TestEnvironment.create(context);
        VideoServiceStub.addAccount("login@example.jp", "pass-login", true);
        TestEnvironment.signIn(env, "login@example.jp", "pass-login");

        DomainProvider nextRun = TestEnvironment.create(context);
        assertTrue(nextRun.getReceiverConfig().getTokenStore().hasToken());
        assertEquals(env.getReceiverConfig().getTokenStore().get().getId(),
                nextRun.getReceiverConfig().getTokenStore().get().getId());
        assertEquals(PremiumType.PREMIUM, nextRun.getReceiverConfig().getUserInfo().getPremiumType());
        assertEquals(env.getReceiverConfig().getUserInfo().getId(), nextRun.getReceiverConfig().getUserInfo().getId());
    }

    @Test
    public void logoutForgetsTokenAndHidesTheUser() throws Exception {
        DomainProvider env = TestEnvironment.create(context);
        VideoServiceStub.addAccount("logout@example.jp", "pass-logout", false);
        TestEnvironment.signIn(env, "logout@example.jp", "pass-logout");

        env.getReceiverConfig().getTokenStore().clear();
        env.getReceiverConfig().getTwitterTokenStore().clear();
        assertNull(env.getReceiverConfig().getUserInfo());
        assertFalse(TestEnvironment.create(context).getReceiverConfig().getTokenStore().hasToken());
    }

    @Test
    public void wrongPasswordIsAnInvalidCredential() throws Exception {
        DomainProvider env = TestEnvironment.create(context);
        try {
            new NiconicoLoginApi(new ApiHttpClient(), env).login(VideoServiceStub.TEST_MAIL, "wrong");
            fail();
        } catch (InvalidCredentialError e) {
            assertFalse(env.getReceiverConfig().getTokenStore().hasToken());
        }
    }
}
