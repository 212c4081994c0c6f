/*
 * Declares a runner that executes a Task with parameters and may throw the listed OAuth and API
 * request exceptions. A Task receives the runner so it can call back into it.
 */
package jp.solveren.android.sdk.domain.task;

import jp.solveren.android.sdk.api.error.common.ResponseParseException;
import jp.solveren.android.sdk.api.error.common.UnknownException;
import jp.solveren.android.sdk.api.error.oauth.OauthInvalidGrantException;
import jp.solveren.android.sdk.auth.oauth.error.InvalidClientError;
import jp.solveren.android.sdk.auth.oauth.error.InvalidRequestError;
import jp.solveren.android.sdk.auth.oauth.error.InvalidScopeError;
import jp.solveren.android.sdk.auth.oauth.error.UnauthorizedClientError;
import jp.solveren.android.sdk.auth.oauth.error.UnsupportedGrantTypeError;
import jp.solveren.android.sdk.api.error2.ApiRequestException;

/**
 * Tasks receive the runner, so they must allow for a repeated execute doing nothing, as in
 * OnceTaskRunner.
 */
public interface TaskRunner<Params> {
    // 指定の task を実行する
    public void execute(Task<Params> task, final Params... params)
            throws ResponseParseException, UnknownException, OauthInvalidGrantException, InvalidClientError, InvalidRequestError, InvalidScopeError, UnauthorizedClientError, UnsupportedGrantTypeError, ApiRequestException;
}
