/*
 * Carries an error code from LoginTask's background thread to the handler's thread, where run
 * passes it to the task's callback.
 */
package jp.solveren.android.sdk.ui.login;

import jp.solveren.android.sdk.api.error2.ApiError;

final class LoginErrorRunnable implements Runnable {

	final LoginTask task;
	final ApiError.ErrorCode error;
	
	LoginErrorRunnable(LoginTask task, ApiError.ErrorCode error) {
		this.task = task;
		this.error = error;
	}
	
	@Override
	public final void run() {
		this.task.callback.onError(this.error);
	}
}
