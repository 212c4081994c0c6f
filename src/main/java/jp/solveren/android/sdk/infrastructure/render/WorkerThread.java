/*
 * Runs the worker's render loop on its own thread and recycles the shared bitmap once the loop
 * ends after stop.
 */
package jp.solveren.android.sdk.infrastructure.render;

import jp.solveren.android.sdk.infrastructure.Logger;

final class WorkerThread extends Thread {

	final TextSpriteWorker owner;

	 WorkerThread(TextSpriteWorker owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void run() {
		TextSpriteWorker.renderRequests(owner);
		owner.bitmap.recycle();
		Logger.i(
				TextSpriteWorker.logTag,
				"recycled bitmap"
		);
	}
}
