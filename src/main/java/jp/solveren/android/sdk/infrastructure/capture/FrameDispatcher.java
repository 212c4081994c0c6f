package jp.solveren.android.sdk.infrastructure.capture;

/**
 * フレーム通知をスレッドに振り分けるクラスです。
 */
public final class FrameDispatcher {

	FrameListener listener;
	CapturedFrame pendingFrame;
	private Thread thread;

	/**
	 * Cleared by start, set by stop and read by the dispatch thread without locking or volatile.
	 */
	boolean stopRequested = false;
	boolean exitRequested = false;

	/**
	 * 実行に移します
	 */
	public final void start() {
		synchronized (this) {
			if (thread == null) {
				// Cleared before the thread runs, so a stop that follows at once still ends it.
				exitRequested = false;
				stopRequested = false;
				thread = new Thread(new DispatchTask(this));
				thread.start();
			}
		}
	}

	/**
	 * 通知するフレームを設定します。未通知のフレームがあれば解放します。
	 *
	 * @param frame フレーム
	 */
	public final void submitFrame(CapturedFrame frame) {
		synchronized (this) {
			if (pendingFrame != null) {
				// Only the latest frame is kept; an undelivered one is freed here since nothing
				// else will see it.
				pendingFrame.getNativeBuffer().release();
			}
			pendingFrame = frame;
		}
	}

	public final void setListener(FrameListener listener) {
		synchronized (this) {
			this.listener = listener;
		}
	}

	public final void stop() {
		// Both flags are set so the inner and outer loops of DispatchTask end, then join waits for
		// the thread to finish.
		exitRequested = true;
		stopRequested = true;
		Thread t;
		synchronized (this) {
			t = thread;
		}
		if (t != null) {
			try {
				t.join();
			} catch (InterruptedException e) {
			}
		}
		synchronized (this) {
			// Cleared even if join was interrupted, so a later start may spawn a second thread.
			thread = null;
		}
	}
}
