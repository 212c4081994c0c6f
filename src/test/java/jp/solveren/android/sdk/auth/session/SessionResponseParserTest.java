/*
 * Checks how SessionResponseParser turns a failed login XML answer into an exception. Each numeric
 * error code tested maps to one session error class, compared exactly through getClass so a
 * subclass would not pass, and an unlisted code becomes UnknownException. Malformed answers become
 * ResponseParseException: a non-numeric code, a missing description, or an ok answer holding only
 * a session key. The failure helper builds the answers and errorOf captures what is thrown.
 */
package jp.solveren.android.sdk.auth.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.solveren.android.sdk.api.error.common.ResponseParseException;
import jp.solveren.android.sdk.api.error.common.UnknownException;
import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.session.error.AccountLockedError;
import jp.solveren.android.sdk.session.error.InvalidCredentialError;
import jp.solveren.android.sdk.session.error.InvalidStatusError;

/**
 * The login answer: which error each login error code becomes, and broken answers.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionResponseParserTest {

    /**
     * The code is wrapped in a fail answer that also has a description, so only the code varies
     * between cases.
     */
    private static String failure(String code) {
        return "<solveren_user_response status=\"fail\"><error><code>" + code
                + "</code><description>d</description></error></solveren_user_response>";
    }

    private static Exception errorOf(String xml) {
        // Catches Exception only, so the AssertionError thrown by fail below is not swallowed.
        try {
            new SessionResponseParser().parseSession(xml);
        } catch (Exception e) {
            return e;
        }
        fail("no error for " + xml);
        // Never reached because fail throws, but the compiler requires a return.
        return null;
    }

    @Test
    public void loginErrorCodesBecomeTypedSessionErrors() {
        Exception wrongPassword = errorOf(failure("2"));
        assertEquals(InvalidCredentialError.class, wrongPassword.getClass());
        // The error class also carries the matching ErrorCode.
        assertEquals(ApiError.ErrorCode.SESSION_INVALID_CREDENTIAL, ((ApiError) wrongPassword).getErrorCode());
        assertEquals(AccountLockedError.class, errorOf(failure("5")).getClass());
        // Codes 12 and 32 both map to InvalidStatusError.
        assertEquals(InvalidStatusError.class, errorOf(failure("12")).getClass());
        assertEquals(InvalidStatusError.class, errorOf(failure("32")).getClass());
        // Code 9 is not listed, so it becomes UnknownException.
        assertEquals(UnknownException.class, errorOf(failure("9")).getClass());
    }

    @Test
    public void brokenAnswersAreParseErrors() {
        // A non-numeric code is a parse error, not an unknown error.
        assertEquals(ResponseParseException.class, errorOf(failure("two")).getClass());
        assertEquals(ResponseParseException.class, errorOf(
                "<solveren_user_response status=\"fail\"><error><code>2</code></error></solveren_user_response>").getClass());
        // An ok answer holding only session_key is refused as well.
        assertEquals(ResponseParseException.class, errorOf(
                "<solveren_user_response status=\"ok\"><session_key>k</session_key></solveren_user_response>").getClass());
    }
}
