/*
 * Feeds hand-built XML answers to SignUpResponseParser.parseSignUpResponse and checks which
 * exception class each answer raises. failure builds a fail answer, and errorOf runs the parser
 * and reports the class of whatever it throws. The first test maps error codes and types to
 * exceptions. The second checks answers that lack a required part.
 */
package jp.solveren.android.sdk.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.solveren.android.sdk.api.error.common.ResponseParseException;
import jp.solveren.android.sdk.api.error.common.UnknownException;
import jp.solveren.android.sdk.signup.error.InvalidMailException;
import jp.solveren.android.sdk.signup.error.InvalidOneTimeTokenException;
import jp.solveren.android.sdk.signup.error.RegisteredMailException;
import jp.solveren.android.sdk.signup.error.SignUpException;

/**
 * The easy sign-up answer: which error each failure becomes, and answers missing parts.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpResponseParserTest {

    /**
     * For ("400", "INVALID_MAIL") this gives a fail answer with code 400, message m and type
     * INVALID_MAIL. For a null type the type element is left out entirely, which is how the
     * missing-type case is built.
     */
    private static String failure(String code, String type) {
        return "<solveren status=\"fail\"><error><code>" + code + "</code><message>m</message>"
                + (type == null ? "" : "<type>" + type + "</type>") + "</error></solveren>";
    }

    /**
     * Returns the class of any exception, checked or not. When parsing succeeds, fail throws
     * AssertionError, so the return null below is never reached and only satisfies the declared
     * return type.
     */
    private static Class<?> errorOf(String xml) {
        try {
            SignUpResponseParser.parseSignUpResponse(xml);
        } catch (Exception e) {
            return e.getClass();
        }
        fail("no error for " + xml);
        return null;
    }

    @Test
    public void errorTypesBecomeTypedExceptions() {
        assertEquals(InvalidOneTimeTokenException.class, errorOf(failure("400", "INVALID_TOKEN")));
        assertEquals(InvalidMailException.class, errorOf(failure("400", "INVALID_MAIL")));
        assertEquals(RegisteredMailException.class, errorOf(failure("400", "REGISTERED_MAIL")));
        assertEquals(UnknownException.class, errorOf(failure("400", "SOMETHING_NEW")));
        // A 400 without a type is an unknown error, not a NullPointerException.
        assertEquals(UnknownException.class, errorOf(failure("400", null)));
        // Any other code is a plain sign-up failure whatever its type.
        assertEquals(SignUpException.class, errorOf(failure("500", "INVALID_MAIL")));
    }

    @Test
    public void answersMissingRequiredPartsAreParseErrors() {
        // Three broken answers: an ok answer with no session_key, an ok answer whose id is x
        // rather than a number, and a fail answer whose error has a code but no message.
        assertEquals(ResponseParseException.class, errorOf("<solveren status=\"ok\"><id>1</id></solveren>"));
        assertEquals(ResponseParseException.class,
                errorOf("<solveren status=\"ok\"><session_key>s</session_key><id>x</id></solveren>"));
        assertEquals(ResponseParseException.class,
                errorOf("<solveren status=\"fail\"><error><code>400</code></error></solveren>"));
    }
}
