/*
 * Checks the text ErrorMessageResolver.getErrorMessage builds for an error code against the app's
 * string resources. expected() composes it as the group's message, a newline, then the error-code
 * prefix and the numeric code in parentheses. Login codes map to the credential or locked-account
 * message, and a code outside the listed ones falls back to the network-failure message.
 */
package jp.solveren.android.sdk.domain.error;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.api.error2.ApiError;

/**
 * The text a user sees for an error: the shared message of its group, then the code.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorMessageResolverTest {

    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    /**
     * For a message M, prefix P and code C this gives "M\n(PC)", with no space between prefix and
     * code.
     */
    private String expected(int id, ApiError.ErrorCode code) {
        return res.getString(id) + "\n(" + res.getString(R.string.niconico_sdk_prefix_error_code_prefix)
                + code.getCode() + ")";
    }

    @Test
    public void loginErrorsShareTheCredentialMessageAndKeepTheirCode() {
        // Two different codes share one message but still show their own codes.
        assertEquals(expected(R.string.niconico_sdk_prefix_loginview_invalid_credential_error,
                ApiError.ErrorCode.SESSION_INVALID_CREDENTIAL),
                ErrorMessageResolver.getErrorMessage(res, ApiError.ErrorCode.SESSION_INVALID_CREDENTIAL));
        assertEquals(expected(R.string.niconico_sdk_prefix_loginview_invalid_credential_error,
                ApiError.ErrorCode.SESSION_INVALID_PARAM),
                ErrorMessageResolver.getErrorMessage(res, ApiError.ErrorCode.SESSION_INVALID_PARAM));
        assertEquals(expected(R.string.niconico_sdk_prefix_loginview_account_locked_error,
                ApiError.ErrorCode.SESSION_ACCOUNT_LOCKED),
                ErrorMessageResolver.getErrorMessage(res, ApiError.ErrorCode.SESSION_ACCOUNT_LOCKED));
    }

    @Test
    public void unlistedCodesFallBackToTheNetworkMessage() {
        assertEquals(expected(R.string.niconico_sdk_prefix_error_network_failed, ApiError.ErrorCode.TWITTER_API),
                ErrorMessageResolver.getErrorMessage(res, ApiError.ErrorCode.TWITTER_API));
    }
}
