package jp.solveren.android.sdk.program;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.solveren.android.sdk.api.error2.ApiHttpClient;
import jp.solveren.android.sdk.api.model.AudienceType;
import jp.solveren.android.sdk.community.ApiResponse;
import jp.solveren.android.sdk.community.create.CommunityCreator;
import jp.solveren.android.sdk.community.create.CommunityDetailsImpl;
import jp.solveren.android.sdk.community.error.ApiException;
import jp.solveren.android.sdk.community.error.limit.MaximumCreateCountException;
import jp.solveren.android.sdk.community.error.parameter.EmptyNameException;
import jp.solveren.android.sdk.community.error.parameter.TooLongNameException;
import jp.solveren.android.sdk.domain.DomainProvider;
import jp.solveren.android.sdk.domain.TestEnvironment;
import jp.solveren.android.sdk.internal.api.live.error.LiveHasAnotherLiveException;
import stubs.VideoServiceStub;

/**
 * J7's error paths (LiveCreateJobsTest runs the job): a second program while one is on air, and
 * the typed errors of community creation.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramJobTest {

    private static DomainProvider signedIn(String mail) throws Exception {
        DomainProvider env = TestEnvironment.create(RuntimeEnvironment.getApplication());
        VideoServiceStub.addAccount(mail, "pass", true);
        TestEnvironment.signIn(env, mail, "pass");
        return env;
    }

    @Test
    public void aSecondProgramIsRefusedWhileOneIsOnAir() throws Exception {
        DomainProvider env = signedIn("program@example.jp");
        ApiHttpClient http = new ApiHttpClient();
        ApiResponse created = new CommunityCreator(http, env).fetchCommunity(
                new CommunityDetailsImpl("my community", "made for broadcasting", new ArrayList<String>()));
        ProgramParams params = new ProgramParamsImpl(created.getErrorCode(), "first live", "hello",
                Arrays.asList(AudienceType.ALL), true, "ゲーム", false,
                Collections.singletonList(new ProgramTag(ProgramTag.TagType.LOCKED, "game")), false);
        HttpProgramCreator creator = new HttpProgramCreator(http, env);
        assertTrue(creator.createProgram(params).getProgramId().startsWith("lv"));
        try {
            creator.createProgram(params);
            fail();
        } catch (LiveHasAnotherLiveException expected) {
            // one program on air at a time
        }
    }

    private static Class<?> createError(CommunityCreator creator, String name) throws Exception {
        try {
            creator.fetchCommunity(new CommunityDetailsImpl(name, "d", new ArrayList<String>()));
        } catch (ApiException e) {
            return e.getClass();
        }
        return null;
    }

    @Test
    public void communityCreationErrorsAreTyped() throws Exception {
        CommunityCreator creator = new CommunityCreator(new ApiHttpClient(), signedIn("community@example.jp"));
        assertEquals(EmptyNameException.class, createError(creator, " "));
        char[] longName = new char[101];
        Arrays.fill(longName, 'a');
        assertEquals(TooLongNameException.class, createError(creator, new String(longName)));
        for (int i = 0; i < 10; i++) {
            assertEquals(null, createError(creator, "c" + i));
        }
        assertEquals(MaximumCreateCountException.class, createError(creator, "one too many"));
    }
}
