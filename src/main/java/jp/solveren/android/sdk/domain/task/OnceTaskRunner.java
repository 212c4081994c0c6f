/*
 * Runs a task at most once per runner. The first execute refreshes the OAuth access token, saves
 * it in the token store of the ApiEnvironment, then runs the task with this runner. Later calls do
 * nothing, including calls the task itself makes through the runner it is given.
 */
package jp.solveren.android.sdk.domain.task;

import jp.solveren.android.sdk.api.error.common.ResponseParseException;
import jp.solveren.android.sdk.api.error.common.UnknownException;
import jp.solveren.android.sdk.api.error.oauth.OauthInvalidGrantException;
import jp.solveren.android.sdk.internal.api.oauth.OAuthTokenApi;
import jp.solveren.android.sdk.internal.api.oauth.OAuthTokenClient;
import jp.solveren.android.sdk.auth.oauth.error.InvalidClientError;
import jp.solveren.android.sdk.auth.oauth.error.InvalidRequestError;
import jp.solveren.android.sdk.auth.oauth.error.InvalidScopeError;
import jp.solveren.android.sdk.auth.oauth.error.UnauthorizedClientError;
import jp.solveren.android.sdk.auth.oauth.error.UnsupportedGrantTypeError;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.api.error2.ApiHttpClient;
import jp.solveren.android.sdk.api.error2.ApiRequestException;

public final class OnceTaskRunner<Params> implements TaskRunner<Params> {
    private final ApiEnvironment client;
    /**
     * Raised to 1 before the refresh, so a refresh that throws still uses up the one run.
     */
    private int runCount = 0;

    public OnceTaskRunner(ApiEnvironment client) {
        this.client = client;
    }

    @Override
    public final void execute(Task<Params> task,
            final Params... params)
            throws ResponseParseException, UnknownException, OauthInvalidGrantException, InvalidClientError, InvalidRequestError, InvalidScopeError, UnauthorizedClientError, UnsupportedGrantTypeError, ApiRequestException {

        // the token is refreshed and the task run only on the first call
        if (runCount >= 0 && runCount <= 0) {
            runCount++;
            // The local client is the HTTP client; this.client is still the ApiEnvironment field.
            final ApiHttpClient client = new ApiHttpClient();
            final OAuthTokenApi api = new OAuthTokenClient(client, this.client);

            // Exceptions from the refresh or the save propagate, and the task is then not run.
            this.client.getReceiverConfig().getTokenStore().save(api.refreshAccessToken());

            // run the task
            task.execute(this, params);
        }
    }
}
