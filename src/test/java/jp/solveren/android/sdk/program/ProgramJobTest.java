/*
 * Checks two error paths against the service stub and one against a fixed answer. A signed-in user
 * creates a community and a program, and a second program request while the first is on air must
 * throw LiveHasAnotherLiveException. A local HttpClient that answers every request with the same
 * 400 body checks that CommunityCreator turns each error body into its own ApiException subclass.
 */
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

import jp.solveren.android.sdk.api.error2.ApiHttpClient;
import jp.solveren.android.sdk.api.error2.HttpClient;
import jp.solveren.android.sdk.api.error2.HttpRequest;
import jp.solveren.android.sdk.api.error2.HttpResponse;
import jp.solveren.android.sdk.api.error2.HttpResponseImpl;
import jp.solveren.android.sdk.api.model.AudienceType;
import jp.solveren.android.sdk.community.ApiResponse;
import jp.solveren.android.sdk.community.create.CommunityCreator;
import jp.solveren.android.sdk.community.create.CommunityDetailsImpl;
import jp.solveren.android.sdk.community.error.ApiException;
import jp.solveren.android.sdk.community.error.limit.MaximumCreateCountException;
import jp.solveren.android.sdk.community.error.parameter.EmptyNameException;
import jp.solveren.android.sdk.domain.DomainProvider;
import jp.solveren.android.sdk.publish.TestEnvironment;
import jp.solveren.android.sdk.internal.api.live.error.LiveHasAnotherLiveException;
import stubs.VideoServiceStub;

/**
 * J7's error paths (LiveCreateJobsTest runs the job): a second program while one is on air, and
 * the typed errors the SDK makes of a refused community creation, one of each family.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramJobTest {

    /**
     * Gives a fresh environment signed in to a new stub account; callers make the address unique
     * with nanoTime, so runs do not reuse an account.
     */
    private static DomainProvider signedIn(String mail) throws Exception {
        DomainProvider env = TestEnvironment.create();
        VideoServiceStub.addAccount(mail, "pass", false);
        TestEnvironment.signIn(env, mail, "pass");
        return env;
    }

    @Test
    public void aSecondProgramIsRefusedWhileOneIsOnAir() throws Exception {
        DomainProvider env = signedIn("program" + System.nanoTime() + "@example.jp");
        ApiHttpClient http = new ApiHttpClient();
        // A real community is created first on the stub service, before the program is set up.
        ApiResponse created = new CommunityCreator(http, env).fetchCommunity(
                new CommunityDetailsImpl("my community", "made for broadcasting", new ArrayList<String>()));
        ProgramParams params = new ProgramParamsImpl(created.getErrorCode(), "first live", "hello",
                Arrays.asList(AudienceType.ALL), true, "ゲーム", false,
                Collections.singletonList(new ProgramTag(ProgramTag.TagType.LOCKED, "game")), false);
        HttpProgramCreator creator = new HttpProgramCreator(http, env);
        // The first program is accepted, and its id starts with "lv".
        assertTrue(creator.createProgram(params).getProgramId().startsWith("lv"));
        try {
            // The same parameters are sent again while the first program is still on air, so the
            // service must refuse them.
            creator.createProgram(params);
            fail();
        } catch (LiveHasAnotherLiveException expected) {
            // one program on air at a time
        }
    }

    /** The typed error the SDK makes of the service's answer to a community creation. */
    private static Class<?> createError(DomainProvider env, String answer) throws Exception {
        // Status 400 with the given body is what CommunityCreator receives, whatever request it
        // makes.
        HttpResponse refused = new HttpResponseImpl(400, answer, null);
        // All three methods return the same refused answer, so the test does not depend on which
        // one CommunityCreator uses.
        HttpClient service = new HttpClient() {
            public HttpResponse get(HttpRequest request) { return refused; }
            public HttpResponse post(HttpRequest request) { return refused; }
            public HttpResponse put(HttpRequest request) { return refused; }
        };
        try {
            new CommunityCreator(service, env).fetchCommunity(new CommunityDetailsImpl("c", "d", new ArrayList<String>()));
        } catch (ApiException e) {
            // Returning the exact class lets the caller tell subclasses apart, where catching
            // ApiException alone could not.
            return e.getClass();
        }
        // No exception yields null, which fails the caller's assertEquals.
        return null;
    }

    @Test
    public void communityCreationErrorsAreTypedByTheirTitle() throws Exception {
        DomainProvider env = signedIn("community" + System.nanoTime() + "@example.jp");
        // Each body pairs a meta error-code with a data error, and each pair must give its own
        // exception class: an empty name, then too many communities created.
        assertEquals(EmptyNameException.class, createError(env, "{\"meta\":{\"error-code\":\"INVALID_PARAMETER\"},"
                + "\"data\":{\"error\":\"INVALID_PARAMETER_EMPTY_NAME\"}}"));
        assertEquals(MaximumCreateCountException.class, createError(env, "{\"meta\":{\"error-code\":\"PERMISSION_DENIED\"},"
                + "\"data\":{\"error\":\"OVER_COMMUNITY_CREATE_COUNT\"}}"));
    }
}
