/*
 * Splits text rendering between a background thread and the caller of processJobs. The background
 * thread draws queued requests one below another into a shared bitmap and turns each into a job.
 * processJobs places jobs onto texture pages and reports success or failure to the listener. The
 * bitmap is reused only after every job from the last batch is placed: the thread waits on
 * queueLock while jobs remain, and processJobs notifies it once they are gone. stop sets the
 * failed flag and wakes both waits so the thread can end.
 */
package jp.solveren.android.sdk.infrastructure.render;

import android.graphics.Bitmap;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import jp.solveren.android.sdk.infrastructure.Logger;
import jp.solveren.android.sdk.api.util.Strings;

public class TextSpriteWorker implements SpriteSheetManager.FailureListener {

	public static interface WorkerCallback {
		public void onFailure();
	}

	public static interface ResultListener {

		public void onRequestComplete(StyledText requestedText,
				PatchResult result);

		public void onRequestFailed(StyledText requestedText);
	}

	static final String logTag = TextSpriteWorker.class.getSimpleName();

	private final SpriteSheetManager sheets;

	final PatchSlicer slicer;

	Bitmap bitmap;

	final ResultListener listener;

	private final WorkerCallback callback;

	final Object renderLock = new Object();

	final Object queueLock = new Object();

	final Queue<RenderJob> pendingJobs = new ConcurrentLinkedQueue<RenderJob>();

	final Queue<StyledText> requests = new ConcurrentLinkedQueue<StyledText>();

	private final class RenderJob {

		private final SlicedImage sprite;

		private final StyledText request;

		public RenderJob(StyledText request, SlicedImage sprite) {
			this.sprite = sprite;
			this.request = request;
		}

		public final SlicedImage getSprite() {
			return sprite;
		}

		public final StyledText getRequest() {
			return request;
		}
	}

	@Override
	public final void onError() {
		callback.onFailure();
	}

	public TextSpriteWorker(int size, ResultListener listener, WorkerCallback callback) {

		this.listener = listener;
		this.callback = callback;

		int trySize = size;
		// Tries smaller squares after out-of-memory errors, stepping down by a sixteenth of the
		// requested size. A request of 2048 tries 2048, 1920, 1792 and so on down to 1024; a
		// request below 1024 creates no bitmap.
		while (trySize >= 1024 && bitmap == null) {
			try {
				Logger.i(logTag, "try to create bitmap size=" + trySize);
				bitmap = Bitmap.createBitmap(trySize, trySize, Bitmap.Config.ARGB_8888);
				bitmap.eraseColor(0x00000000);
			}
			catch (OutOfMemoryError e) {
				trySize -= size / 16;
				Logger.postReleaseWarn(Strings.format(
						"down sizing size=%d",
						trySize
				));
			}
		}

		if (bitmap == null) {
			Logger.postReleaseError("failed to create bitmap");
		}
		// The slicer is built from the last tried size, which is the bitmap side when one was
		// created.
		slicer = new GridSlicer(trySize, trySize / 4);
		sheets = new SpriteSheetManager(bitmap, this);
	}

	private final Thread thread = new WorkerThread(this);

	/**
	 * 停止されるまで、要求されたテキストをビットマップに描画してジョブに積む。
	 */
	static void renderRequests(TextSpriteWorker owner) {
		while (!owner.failed) {
			synchronized (owner.queueLock) {
				while (!owner.pendingJobs.isEmpty() && !owner.failed) {
					try {
						owner.queueLock.wait();
					} catch (InterruptedException e) {
						Logger.postReleaseError(
							e.getMessage(), e
							);
					}
				}
			}
			synchronized (owner.renderLock) {
				// Sleeps only when nothing is queued; enqueue and stop wake it.
				if (owner.requests.isEmpty() && !owner.failed) {
					try {
						owner.renderLock.wait();
					} catch (InterruptedException e) {
						Logger.postReleaseError(
							e.getMessage(), e
							);
					}
				}
			}
			owner.pendingJobs.clear();
			int beginAt = 0;
			while (!owner.requests.isEmpty()) {
				StyledText request = owner.requests
						.peek();
				// Each text is drawn at row beginAt, directly below the previous one.
				TextImage sprite = TextRenderer
						.renderText(
							owner.bitmap,
							beginAt,
							request.getText(),
							request.getStyle()
						);

				if (sprite == null) {
					owner.requests.poll();
					owner.listener
							.onRequestFailed(request);
					continue;
				}

				if (sprite.getWidth() > owner.bitmap
						.getWidth()) {
					Logger.postReleaseError(
							"text sprite too wide"
					);
				}
				beginAt += sprite.getHeight();
				// A text that passes the bottom stays queued for the next round, unless it alone
				// is taller than the bitmap, in which case it is dropped. With height 1024 and
				// texts of height 300, the fourth ends at 1200 and waits.
				if (beginAt > owner.bitmap
						.getHeight()) {
					if (owner.bitmap.getHeight() < sprite.getHeight()) {
						Logger.postReleaseError(
							Strings
								.format(
									"could not render text:%s",
									sprite.getText()
								)
						);
						// ビットマップに収まらないため破棄する
						owner.requests.poll();
						owner.listener.onRequestFailed(request);
					}
					
					break;
				}
				owner.requests.poll();
				owner.pendingJobs.add(owner.new RenderJob(request,
						new SlicedImage(sprite, owner.slicer)));
			}
		}
	}

	public final void enqueue(StyledText request) {
		if (failed) {
			Logger.postReleaseWarn("worker in error state. ignoring request.");
		}
		else {
			requests.add(request);

			synchronized (renderLock) {
				renderLock.notify();
			}
			synchronized (queueLock) {
				queueLock.notify();
			}
		}
	}

	private boolean started;

	public final void start() {
		if (!started && !failed) {
			thread.start();
		}

		started = true;
	}

	public final void reset() {
		pendingJobs.clear();
		requests.clear();
		sheets.releaseAll();
	}

	boolean failed;

	public final void stop() {
		failed = true;
		synchronized (queueLock) {
			queueLock.notify();
		}
		synchronized (renderLock) {
			renderLock.notify();
		}
	}

	private int jobsPerTick = 1;

	public final void processJobs() {
		// Places at most jobsPerTick jobs per call. A job is polled only after placement, and the
		// render thread does not refill the queue while it is non-empty.
		for (int i = 1; !failed && i <= jobsPerTick && !pendingJobs.isEmpty(); i++) {
			RenderJob job = pendingJobs.peek();

			if (job == null) {
				Logger.postReleaseWarn("job is null");
				continue;
			}
			PatchResult sliceResult = new PatchResult(job.getSprite());
			sheets.placeRequest(sliceResult);
			pendingJobs.poll();

			// A job whose slices did not all fit is disposed here rather than handed to the
			// listener.
			if (!sliceResult.isComplete()) {
				sliceResult.use();
				sliceResult.dispose();
				listener.onRequestFailed(job.getRequest());
				continue;
			}
			listener.onRequestComplete(job.getRequest(), sliceResult);
		}
		// Once every job is placed, the bitmap is free for the next texts.
		if (pendingJobs.isEmpty()) {
			synchronized (queueLock) {
				queueLock.notify();
			}
		}
	}
}
