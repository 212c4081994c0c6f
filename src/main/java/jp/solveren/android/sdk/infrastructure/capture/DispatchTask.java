/*
 * Body of the dispatcher's background thread: every 20 ms it locks the FrameDispatcher and, when
 * both a pending frame and a listener exist, delivers that frame once and then clears it.
 */
package jp.solveren.android.sdk.infrastructure.capture;

/**
 * フレーム通知をディスパッチするためのタスク。
 */
final class DispatchTask implements Runnable {

	final FrameDispatcher dispatcher;

	DispatchTask(FrameDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	public final void run() {
		while (!dispatcher.exitRequested) {
			while (!dispatcher.stopRequested) {
				synchronized (dispatcher) {
					if (dispatcher.pendingFrame != null && dispatcher.listener != null) {
						// onFrame runs while the dispatcher lock is held, so submitFrame and
						// setListener wait until it returns.
						dispatcher.listener.onFrame(dispatcher.pendingFrame);
						dispatcher.pendingFrame = null;
					}
				}
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
				}
			}
		}
	}
}
