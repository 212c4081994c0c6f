package jp.solveren.android.sdk.domain.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.solveren.android.sdk.domain.DomainProvider;
import jp.solveren.android.sdk.publish.TestEnvironment;
import stubs.VideoServiceStub;

/**
 * The runner that API tasks go through: the token is refreshed and saved first, and the task
 * runs once however often the runner is asked.
 */
@RunWith(RobolectricTestRunner.class)
public class OnceTaskRunnerTest {

    @Test
    public void refreshesTheTokenThenRunsTheTaskOnce() throws Exception {
        DomainProvider env = TestEnvironment.create();
        String mail = "runner" + System.nanoTime() + "@example.jp";
        VideoServiceStub.addAccount(mail, "pass", false);
        TestEnvironment.signIn(env, mail, "pass");
        String before = env.getReceiverConfig().getTokenStore().get().getId();

        final List<String> runs = new ArrayList<>();
        OnceTaskRunner<String> runner = new OnceTaskRunner<>(env);
        Task<String> task = new Task<String>() {
            @Override
            public void execute(TaskRunner<String> taskRunner, String... params) {
                runs.add(params[0]);
            }
        };
        runner.execute(task, "first");
        runner.execute(task, "again");

        assertEquals(1, runs.size());
        assertEquals("first", runs.get(0));
        assertNotEquals(before, env.getReceiverConfig().getTokenStore().get().getId());
        assertEquals(env.getReceiverConfig().getTokenStore().get().getId(),
                TestEnvironment.create().getReceiverConfig().getTokenStore().get().getId());
    }
}
