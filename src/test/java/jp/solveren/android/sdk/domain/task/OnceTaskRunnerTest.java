/*
 * Checks that OnceTaskRunner refreshes an expired sign-in token before running a task and runs
 * that task only once. The test signs in with a token that lasts one second and polls the user API
 * until a call fails with OauthInvalidTokenException. It then hands the same task to the runner
 * twice. It expects a single run that reached the user API, a changed token id, and the new token
 * read back by a freshly created environment.
 */
package jp.solveren.android.sdk.domain.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.solveren.android.sdk.api.error.oauth.OauthInvalidTokenException;
import jp.solveren.android.sdk.api.error2.ApiHttpClient;
import jp.solveren.android.sdk.domain.DomainProvider;
import jp.solveren.android.sdk.impl.api.user.UserApiClient;
import jp.solveren.android.sdk.publish.TestEnvironment;
import stubs.VideoServiceStub;

/**
 * The runner that API tasks go through: an expired token is refreshed and saved first, and the
 * task runs once with it however often the runner is asked.
 */
@RunWith(RobolectricTestRunner.class)
public class OnceTaskRunnerTest {

    @Test
    public void refreshesTheExpiredTokenThenRunsTheTaskOnce() throws Exception {
        DomainProvider env = TestEnvironment.create();
        // The nanoTime suffix gives each run its own stub account, so accounts left by earlier
        // runs cannot clash with this one.
        String mail = "runner" + System.nanoTime() + "@example.jp";
        VideoServiceStub.addAccount(mail, "pass", false);
        // A one-second lifetime makes the signed-in token expire almost at once; the finally block
        // restores 3600 even if signIn throws, so later sign-ins in the stub get normal tokens.
        VideoServiceStub.setTokenLifetime(1);
        try {
            TestEnvironment.signIn(env, mail, "pass");
        } finally {
            VideoServiceStub.setTokenLifetime(3600);
        }
        // Id of the token issued at sign-in, compared later to prove that a refresh replaced it.
        String before = env.getReceiverConfig().getTokenStore().get().getId();
        final UserApiClient users = new UserApiClient(new ApiHttpClient(), env);
        // Polls getUser every 100 ms for up to 10 s; the assertion passes on the first
        // OauthInvalidTokenException, and fails if the loop ends without one.
        assertThrows(OauthInvalidTokenException.class, () -> {
            long end = System.currentTimeMillis() + 10000;
            while (System.currentTimeMillis() < end) {
                users.getUser();
                Thread.sleep(100);
            }
        });

        final List<String> runs = new ArrayList<>();
        OnceTaskRunner<String> runner = new OnceTaskRunner<>(env);
        Task<String> task = new Task<String>() {
            @Override
            public void execute(TaskRunner<String> taskRunner, String... params) {
                try {
                    // execute declares no checked exceptions, so a failing getUser, such as one
                    // still made with the expired token, is rethrown as an AssertionError.
                    runs.add(params[0] + ":" + users.getUser().getNickname());
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        };
        runner.execute(task, "first");
        // A second request with another label must not run the task again, so runs keeps one
        // entry.
        runner.execute(task, "again");

        assertEquals(1, runs.size());
        // The stub's nickname is the part of the address before '@', and the label shows which
        // call ran.
        assertEquals("first:" + mail.substring(0, mail.indexOf('@')), runs.get(0));
        // A different token id shows the runner refreshed the token before the task called the
        // API.
        assertNotEquals(before, env.getReceiverConfig().getTokenStore().get().getId());
        // A new environment reads the same id, so the refreshed token was saved to the store and
        // not only held in memory.
        assertEquals(env.getReceiverConfig().getTokenStore().get().getId(),
                TestEnvironment.create().getReceiverConfig().getTokenStore().get().getId());
    }
}
