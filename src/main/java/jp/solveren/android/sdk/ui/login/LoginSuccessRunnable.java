/*
 * Delivers the session token from LoginTask's background thread to its callback on the handler's
 * thread.
 */
package jp.solveren.android.sdk.ui.login;

final class LoginSuccessRunnable implements Runnable {

	final LoginTask task;
	final String token;
	
	LoginSuccessRunnable(LoginTask task, String token) {
		this.task = task;
		this.token = token;
	}
	
	@Override
	public final void run() {
		this.task.callback.onSuccess(this.token);
	}
}
