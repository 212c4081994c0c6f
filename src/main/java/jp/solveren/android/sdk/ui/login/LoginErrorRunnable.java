package jp.solveren.android.sdk.ui.login;

import jp.solveren.android.sdk.backend.common.ApiError;

final class LoginErrorRunnable implements Runnable {

	final LoginTask task;
	final ApiError.ErrorType error;
	
	LoginErrorRunnable(LoginTask task, ApiError.ErrorType error) {
		this.task = task;
		this.error = error;
	}
	
	@Override
	public final void run() {
		// Runs on the handler's thread; LoginTask posts this only when a callback was set.
		this.task.callback.onError(this.error);
	}
}
