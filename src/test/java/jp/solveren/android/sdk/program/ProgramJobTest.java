package jp.solveren.android.sdk.program;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.solveren.android.sdk.api.error2.ApiHttpClient;
import jp.solveren.android.sdk.api.model.AudienceType;
import jp.solveren.android.sdk.api.model.RequestEndpoint;
import jp.solveren.android.sdk.community.ApiResponse;
import jp.solveren.android.sdk.community.create.CommunityCreator;
import jp.solveren.android.sdk.community.create.CommunityDetailsImpl;
import jp.solveren.android.sdk.community.error.ApiException;
import jp.solveren.android.sdk.community.error.limit.MaximumCreateCountException;
import jp.solveren.android.sdk.community.error.parameter.EmptyNameException;
import jp.solveren.android.sdk.community.error.parameter.TooLongNameException;
import jp.solveren.android.sdk.community2.CommunityProviderImpl;
import jp.solveren.android.sdk.domain.DomainProvider;
import jp.solveren.android.sdk.domain.TestEnvironment;
import jp.solveren.android.sdk.internal.api.live.error.LiveHasAnotherLiveException;
import stubs.VideoServiceStub;

/**
 * J7: a user without a community gets one, then a program is created in it; the typed errors of
 * community creation.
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
    public void communityIsCreatedThenAProgramInIt() throws Exception {
        DomainProvider env = signedIn("program@example.jp");
        ApiHttpClient http = new ApiHttpClient();
        CommunityProviderImpl communities = new CommunityProviderImpl(http, env);
        assertTrue(communities.fetchCommunities().isEmpty());

        ApiResponse created = new CommunityCreator(http, env).fetchCommunity(
                new CommunityDetailsImpl("my community", "made for broadcasting", new ArrayList<String>()));
        List<RequestEndpoint> list = communities.fetchCommunities();
        assertEquals(1, list.size());
        assertEquals(created.getErrorCode(), list.get(0).getHost());
        assertEquals("my community", created.getErrorMessage());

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
