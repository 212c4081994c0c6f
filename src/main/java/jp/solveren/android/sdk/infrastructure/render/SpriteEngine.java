/*
 * Holds all renderer state in static fields and drives one frame per update call. Each frame it
 * resets workers retired since the last frame, gives the clock the elapsed time, draws the clock's
 * batch, and lets the current text worker place its pending jobs. toggleRendering starts or stops
 * the background text worker, whose bitmap side is the GL maximum texture size times the current
 * scale. Clips are given in view coordinates and scaled to surface pixels before reaching the
 * renderer's viewport and offset.
 */
package jp.solveren.android.sdk.infrastructure.render;

import android.graphics.Rect;
import android.opengl.GLES20;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import jp.solveren.android.sdk.infrastructure.NativeUtil;

public class SpriteEngine {
	private static final String logTag = SpriteEngine.class.getSimpleName();

	private static boolean initialized = false;

	private static TextureQuadRenderer renderer;

	private static RenderSource clock;

	private static int viewWidth;

	private static int viewHeight;

	private static int surfaceWidth;

	private static int surfaceHeight;

	private static long lastFrameTime;

	private static boolean running = false;

	/**
	 * Used until init reads the GL limit.
	 */
	private static int maxTextureSize = 1024;

	private static boolean drawEnabled = true;

	private static boolean reloadRequested = false;

	static boolean overflowed = false;

	private static final Queue<TextSpriteWorker> retiredWorkers = new ConcurrentLinkedQueue<TextSpriteWorker>();

	/**
	 * Multiplies the worker bitmap side; the halved value from onMemoryPressure takes effect when
	 * the next worker is created.
	 */
	private static float scale = 1f;

	public static void onMemoryPressure() {
		scale = 0.5f;
		renderer.useDoubleScale();
	}

	public static void init(int width, int height, int surfaceWidth,
			int surfaceHeight) {

		SpriteEngine.viewWidth = width;
		SpriteEngine.viewHeight = height;
		SpriteEngine.surfaceWidth = surfaceWidth;
		SpriteEngine.surfaceHeight = surfaceHeight;

		// Reapplies the stored clip for the new sizes; on the first call renderer is still null,
		// so this does nothing.
		applyClip();

		if (!initialized) {
			initialized = true;
			NativeUtil.initialize();

			renderer = new TextureQuadRenderer();
			setClip(0, 0, width, height);
			lastFrameTime = System.currentTimeMillis();

			int[] size = {
				0
			};
			GLES20.glGetIntegerv(
					GLES20.GL_MAX_TEXTURE_SIZE, size,
					0
			);

			// Caps the side at 4096, so a reported limit of 8192 gives a 4096 worker bitmap, or
			// 2048 after memory pressure.
			maxTextureSize = Math.min(
					size[0],
					4096
			);
		}
	}

	public static interface ReadyCallback {
		void onReady();
	}

	private static TextSpriteWorker.ResultListener resultListener = new PatchResultLogger();

	public static void setResultListener(TextSpriteWorker.ResultListener listener) {
		SpriteEngine.resultListener = listener;
	}

	public static interface FrameListener {
		void onFrameStart();

		void onFrameEnd();
	}

	private static FrameListener frameListener;

	public static void setFrameListener(FrameListener frameListener) {
		SpriteEngine.frameListener = frameListener;
	}

	static ReadyCallback readyCallback;

	public static void setReadyCallback(ReadyCallback callback) {
		SpriteEngine.readyCallback = callback;
	}

	public static void setClock(RenderSource clock) {
		SpriteEngine.clock = clock;
	}

	public static void setDrawEnabled(boolean enabled) {
		drawEnabled = enabled;
	}

	/**
	 * Returns false while rendering is stopped, since no worker exists to take the request.
	 */
	public static boolean submit(StyledText request) {

		if (textWorker == null) {
			return false;
		}
		textWorker.enqueue(
				request);

		return true;
	}

	private static TextSpriteWorker textWorker;

	public static void update() {

		if (frameListener != null) {
			frameListener.onFrameStart();
		}

		// Retired workers are reset here because reset deletes GL textures, which needs the GL
		// context of the drawing thread; the concurrent queue lets workers be handed over from
		// elsewhere.
		while (!retiredWorkers.isEmpty()) {
			TextSpriteWorker retiredWorker = retiredWorkers.poll();
			if (retiredWorker != null) {
				retiredWorker.reset();
			}
		}

		if (clock != null) {
			// The clock receives the milliseconds since the previous update finished.
			clock.setTimestamp(System.currentTimeMillis()
					- lastFrameTime);
		}

		if (renderer != null && running && clock != null) {
			SpriteRegistry batch = clock.getBatch();

			if (batch != null) {
				if (drawEnabled) {
					renderer
							.draw(batch);
				}
			}
		}
		if (textWorker != null) {
			textWorker.processJobs();
		}

		lastFrameTime = System.currentTimeMillis();

		if (reloadRequested) {
			reloadRequested = false;

			// The frame listener is called only when a reload was requested and a listener is set.
			if (frameListener != null) {
				frameListener.onFrameEnd();
			}
		}
	}

	private static Rect clipRect = new Rect();

	public static void setClip(int x, int y, int width, int height) {
		float xScale = (float) surfaceWidth
				/ (float) viewWidth;
		float yScale = (float) surfaceHeight
				/ (float) viewHeight;

		// Maps view coordinates to surface pixels with rounding: view 360x640 on a 1080x1920
		// surface gives scale 3, so clip (10, 20, 100, 50) becomes left 30, top 60, right 330,
		// bottom 210.
		int left = (int) (x * xScale + 0.5);
		int top = (int) (y * yScale + 0.5);
		clipRect.set(
				left,
				top,
				(int) (xScale * width + 0.5) + left,
				(int) (yScale * height + 0.5) + top
		);
		applyClip();
	}

	public static void toggleRendering() {
		if (textWorker == null) {

			overflowed = false;

			// Starting a new worker also clears the overflow flag set by resetState.
			textWorker = new TextSpriteWorker(
					(int) (maxTextureSize * scale),
					resultListener,
					new PatchCompleteHandler());
			textWorker.start();
		}
		else {
			// The stopped worker stays alive until the next update resets it and releases its
			// textures.
			textWorker.stop();
			retiredWorkers.add(textWorker);
			textWorker = null;
		}
		running = !running;
	}

	public static boolean isRendering() {
		return running;
	}

	public static Rect getScaledClip() {
		Rect scaledClip = new Rect(clipRect);

		float scaleX = (float) viewWidth
				/ (float) surfaceWidth;
		float scaleY = (float) viewHeight
				/ (float) surfaceHeight;
		// Converts back to view units by truncation, so the round trip can lose a pixel.
		scaledClip.left = (int) (scaledClip.left * scaleX);
		scaledClip.right = (int) (scaledClip.right * scaleX);
		scaledClip.top = (int) (scaledClip.top * scaleY);
		scaledClip.bottom = (int) (scaledClip.bottom * scaleY);
		return scaledClip;
	}

	public static void requestReload() {
		reloadRequested = true;
		// The current worker is queued for reset but kept as the active worker. After the next
		// update clears its queues and textures, it goes on taking requests.
		if (textWorker != null) {
			retiredWorkers.add(textWorker);
		}
	}

	public static boolean isReloadRequested() {
		return reloadRequested;
	}

	private static void applyClip() {

		if (renderer == null || reloadRequested) {
			return;
		}
		// A clip spanning the full surface width keeps the viewport on the whole surface and
		// carries the clip in the offset. Any narrower clip becomes the viewport itself, with zero
		// offset.
		if (clipRect.left <= 0 && clipRect.right >= surfaceWidth) {
			renderer.setViewport(0, 0, surfaceWidth, surfaceHeight, surfaceHeight);
			renderer.setOffset(clipRect.left, clipRect.top, clipRect.width(), clipRect.height());
		}
		else {
			renderer.setViewport(clipRect.left, clipRect.top, clipRect.width(),
					clipRect.height(), surfaceHeight);
			renderer.setOffset(0, 0, clipRect.width(), clipRect.height());
		}
	}

	public static void resetViewport() {
		setClip(0, 0, viewWidth, viewHeight);
	}

	public static int getViewWidth() {
		return viewWidth;
	}

	public static int getViewHeight() {
		return viewHeight;
	}

	public static int getSurfaceWidth() {
		return surfaceWidth;
	}

	public static int getSurfaceHeight() {
		return surfaceHeight;
	}

	/**
	 * Marks the sprite sheets as overflowed after a failed placement, so new comments are dropped
	 * until rendering is started again.
	 */
	static void resetState() {
		overflowed = true;
	}

	public static boolean isOverflowed() {
		return overflowed;
	}
}
