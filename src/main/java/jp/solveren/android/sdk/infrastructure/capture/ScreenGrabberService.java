/*
 * Static bridge between Java callers and the native screen and camera capture library. Setters
 * update the shared captureConfig at once and queue a Runnable in pendingTasks. renderFrame drains
 * that queue in order and then calls native_beforeRender, but only after setInitialSize has stored
 * cameraInit. captureFrame asks native code to fill a new CapturedFrame and hands it to
 * FrameDispatcher, whose own thread delivers it to the FrameListener. Camera images travel through
 * SwapBuffer.consume, where a ByteConsumer object forwards the bytes and their placement to native
 * code.
 */
package jp.solveren.android.sdk.infrastructure.capture;

import java.util.concurrent.ConcurrentLinkedQueue;

import jp.solveren.android.sdk.infrastructure.NativeUtil;
import jp.solveren.android.sdk.infrastructure.display.Corner;
import jp.solveren.android.sdk.infrastructure.display.Rotation;
import jp.solveren.android.sdk.infrastructure.memory.SwapBuffer;

/**
 * All state is static, so every caller shares one configuration, one task queue and one
 * dispatcher.
 */
public class ScreenGrabberService {

    /**
     * Kept apart from the dispatcher's listener so that queued start tasks can report
     * native_initialize failures through onError.
     */
    static FrameListener frameListener;

    /**
     * キャプチャされたフレームをリスナを介して通知します。
     *
     * @param listener フレームコールバックのリスナ
     */
    public static void setFrameListener(FrameListener listener) {
        frameListener = listener;
        frameDispatcher.setListener(listener);
        // The dispatcher's start does nothing when its thread already exists, so calling this
        // again only swaps the listener.
        frameDispatcher.start();
    }

    /**
     * フレームのディスパッチャを中断します。
     */
    public static void stopDispatching() {
        frameListener = null;
        frameDispatcher.setListener(null);
        // Blocks the caller until the dispatch thread has ended; the listener is cleared first, so
        // the loop stops delivering before the join.
        frameDispatcher.stop();
    }
	
	///////////////////////////////////////////////////////////////////////////

	static InitParams cameraInit;

	/**
	 * Holds the size passed to every native_initialize call.
	 */
	private final static class InitParams {
		public int width;
		public int height;
	}

    /**
     * 保存するフレームサイズを設定する
     *
     * @param width 幅
     * @param height 高さ
     */
	public static void setInitialSize(int width, int height) {
		// A new object is made on each call; a non-null cameraInit is what lets renderFrame run
		// queued tasks and lets start tasks call native_initialize with this size.
		cameraInit = new InitParams();
		cameraInit.width = width;
		cameraInit.height = height;
	}
	
	///////////////////////////////////////////////////////////////////////////

	static CaptureConfig captureConfig = new CaptureConfig();

	/**
	 * キャプチャ用のパラメータをまとめたもの
	 */
	final static class CaptureConfig {
		
		/**
		 * 1秒あたりの録画FPS
		 */
		public int fps = 20;
		
		/**
		 * 録画対象のスクリーンの幅
		 */
		public int screenWidth = 512;
		
		/**
		 * 録画対象のスクリーンの縦幅
		 */
		public int screenHeight = 288;
		
		/**
		 * カメラの幅
		 */
		public int cameraWidth = 160;
		
		/**
		 * カメラの縦幅
		 */
		public int cameraHeight = 90;
		
		/**
		 * カメラプレビュー時の幅
		 */		
		public int previewWidth = 160;
		
		/**
		 * カメラプレビュー時の縦幅
		 */		
		public int previewHeight = 90;
		
		/**
		 * カメラとプレビュー時の表示用パラメータ
		 */
		public DisplayOptions displayOptions = new DisplayOptions();
		
		/**
		 * 左右を反転するか
		 */
		public boolean mirrored = false;
		
		/**
		 * プレビューのレイアウト
		 */
		public PreviewLayout previewLayout = new PreviewLayout(512, 288);
	}

    /**
     * Receives both layout rects as left, top, width and height; the tasks below take width and
     * height from the Android Rect.
     */
    static native void native_updateCaptureParameters(
            int fps,
            int screenWidth,
            int screenHeight,
            int cameraWidth,
            int cameraHeight,
            int previewWidth,
            int previewHeight,
			int screenRectLeft,
			int screenRectTop,
			int screenRectWidth,
			int screenRectHeight,
			int previewRectLeft,
			int previewRectTop,
			int previewRectWidth,
			int previewRectHeight,
            int displayRotationDegrees,
            boolean splitLayout,
            boolean mirrored,
			boolean isFixed,
            boolean preserveAspect);

    /**
     * フレームを保存するための準備
     *
     * @param width 幅
     * @param height 縦幅
     * @return 成功時はtrue
     */
    static native boolean native_initialize(int width, int height);

    /**
     * フレームの描画準備を行う
     */
    private static native int native_beforeRender();

    /**
     * フレームをキャプチャする
     *
     * @param frame キャプチャフレーム
     * @return
     * キャプチャに成功すればtrue
     */
    private static native boolean native_afterRender(CapturedFrame frame);
    
    /**
     * スクリーンのキャプチャを開始する
     */
    static native void native_start();

    /**
     * スクリーンのキャプチャを停止する
     */
     static native void native_stop();
    

   /**
    * Carries the placement of one camera frame until SwapBuffer hands over the bytes; centerZ
    * and scaleZ are stored as the Y position and Y scale.
    */
   private static class CameraFrameWithPosition implements SwapBuffer.ByteConsumer {
		final boolean enabled;
		final int width;
		final int height;
		final Rotation orientation;
		final float positionX;
		final float positionY;
		final float scaleX;
		final float scaleY;
		final float rotation;
		final int cropLeft;
		final int cropTop;
		final int cropWidth;
		final int cropHeight;
		
		CameraFrameWithPosition(int width, int height, Rotation orientation, float centerX, float centerZ, float scaleX, float scaleZ, float rotation, int cropLeft, int cropTop, int cropWidth, int cropHeight) {
			this.enabled = true;
			this.width = width;
			this.height = height;
			this.orientation = orientation;
			this.positionX = centerX;
			this.positionY = centerZ;
			this.scaleX = scaleX;
			this.scaleY = scaleZ;
			this.rotation = rotation;
			this.cropLeft = cropLeft;
			this.cropTop = cropTop;
			this.cropWidth = cropWidth;
			this.cropHeight = cropHeight;
		}
		@Override
		public void accept(byte[] array) {
			// Runs when SwapBuffer supplies the byte array; enabled is always true here, and the
			// orientation is sent as its degree value.
			native_setCameraFrameWithPosition(
				this.enabled,
				this.width,
				this.height,
				array,
				this.orientation.getDegrees(),
				this.positionX,
				this.positionY,
				this.scaleX,
				this.scaleY,						
				this.rotation,
				this.cropLeft,
				this.cropTop,
				this.cropWidth,
				this.cropHeight);
		}
	};		
	
	/**
	 * 位置・回転を指定してカメラフレームをネイティブ側へ送る
	 */
	static native void native_setCameraFrameWithPosition(
			boolean enabled, int width, int height, byte[] array, int orientation,
			float positionX, float positionY, float scaleX, float scaleY, float rotation, int cropLeft, int cropTop, int cropWidth, int cropHeight);
	
    /**
     * カメラフレームをネイティブ側へ送る
     */
	static native void native_setCameraFrame(
			boolean enabled, int width, int height,	byte[] array, int orientation, int cameraFacing,
			float positionX, float positionY, float scaleX, float scaleY, int cropLeft, int cropTop, int cropWidth, int cropHeight);
	
	/**
	 * Same hand-off as CameraFrameWithPosition, but without a rotation angle and with the camera
	 * facing sent as the Corner's int value; centerZ and scaleZ again fill the Y fields.
	 */
	private static class CameraFrame implements SwapBuffer.ByteConsumer {
		final boolean enabled;
		final int width;
		final int height;
		final Rotation orientation;
		final Corner cameraFacing;
		final float positionX;
		final float positionY;
		final float scaleX;
		final float scaleY;
		final int cropLeft;
		final int cropTop;
		final int cropWidth;
		final int cropHeight;

		CameraFrame(int width, int height, Rotation orientation, Corner cameraFacing, float centerX, float centerZ, float scaleX, float scaleZ, int cropLeft, int cropTop, int cropWidth, int cropHeight) {
			this.enabled = true;
			this.width = width;
			this.height = height;
			this.orientation = orientation;
			this.cameraFacing = cameraFacing;
			this.positionX = centerX;
			this.positionY = centerZ;
			this.scaleX = scaleX;
			this.scaleY = scaleZ;
			this.cropLeft = cropLeft;
			this.cropTop = cropTop;
			this.cropWidth = cropWidth;
			this.cropHeight = cropHeight;
		}
		@Override
		public void accept(byte[] array) {
			native_setCameraFrame(
				this.enabled,
				this.width,
				this.height,
				array,
				this.orientation.getDegrees(),
				this.cameraFacing.getValue(),
				this.positionX,
				this.positionY,
				this.scaleX,
				this.scaleY,
				this.cropLeft,
				this.cropTop,
				this.cropWidth,
				this.cropHeight);
		}
	};	

    /**
     * 保留中のタスクを実行し、フレームの描画準備を行う
     */
	public static int renderFrame() {
		// Until setInitialSize is called this returns 0 and leaves queued tasks in place, so they
		// all run on the first render after that call.
		if (cameraInit != null) {
			NativeUtil.initialize();
			// Polls until the queue is empty, so tasks run in the order they were queued, and any
			// task added while draining also runs in this pass.
			while (true) {
				Runnable task = pendingTasks.poll();
				if (task == null) {
					break;
				}
				task.run();
			}
			// Queued configuration is applied before native_beforeRender, so the frame is prepared
			// with the newest parameters.
			return native_beforeRender();
		} else {
			return 0;
		}
	}

    /**
     * フレームをキャプチャし、ディスパッチャへ渡す
     */
	public static void captureFrame() {
		NativeUtil.initialize();
		// A new frame is made on each call. If native_afterRender fails the frame is dropped; if
		// it succeeds, submitFrame replaces any undelivered frame and releases that frame's
		// buffer.
		CapturedFrame frame = new CapturedFrame();

		boolean captureSuccessful = native_afterRender(frame);

		if (captureSuccessful) {
			frameDispatcher.submitFrame(frame);
		}
	}
	
    /**
     * キャプチャを停止し、ネイティブ側のリソースを解放する
     */
	public static void shutdown() {
		NativeUtil.initialize();
		// Capture is stopped before native resources are finalized; unlike stopCapture, this runs
		// at once on the calling thread rather than through the queue.
		native_stop();
		native_finalize();
	}
	
	///////////////////////////////////////////////////////////////////////////
	// Private methods

	/**
	 * ネイティブ側のリソースを解放する
	 */
	private static native void native_finalize();
	
	/**
	 * Built with the screen size as the surface and the camera size as the image; with the
	 * defaults 512x288 and 160x90 in a non-split layout, the screen rect is the full 512x288.
	 */
	private static void updatePreviewLayout() {
		captureConfig.previewLayout = new PreviewLayout(
			captureConfig.displayOptions,
			captureConfig.screenWidth,
			captureConfig.screenHeight,
			captureConfig.cameraWidth,
			captureConfig.cameraHeight);
	}

	///////////////////////////////////////////////////////////////////////////

	static native void native_startCameraPreviewRendering(int frameId);

	static native void native_stopCameraPreviewRendering();

	static native void native_startCameraPreviewRenderingForMenu(int x, int y, int width, int height);

	static native void native_stopCameraPreviewRenderingForMenu();

	/**
	 * Only queues the request; the preview starts on the next renderFrame, and only if
	 * native_initialize succeeds.
	 */
	public static void startCameraPreview(RenderMode frameId) {
		pendingTasks.add(new StartPreviewTask(frameId));
	}

	/**
	 * Takes effect only when renderFrame next drains the queue.
	 */
	public static void stopPreview() {
		pendingTasks.add(new StopPreviewTask());
	}

	/**
	 * The four values are held in the task and passed unchanged to native code.
	 */
	public static void startMenuPreview(int x, int y, int width, int height) {
		pendingTasks.add(new StartMenuPreviewTask(x, y, width, height));
	}

	public static void stopMenuPreview() {
		pendingTasks.add(new StopMenuPreviewTask());
	}

	public static void setDisplayOptions(DisplayOptions options) {
		// Stores a copy, so later changes to the caller's options have no effect; the layout is
		// rebuilt now, and sending it to native code waits for the next renderFrame.
		captureConfig.displayOptions = new DisplayOptions(options);
		updatePreviewLayout();
		pendingTasks.add(new ApplyLayoutTask());
	}

	public static boolean shouldCropPreview() {
		// True for a non-split layout whose camera is 4:3 or narrower: 640x480 gives 1920 <= 1920,
		// true, while 160x90 gives 480 <= 360, false.
		return !captureConfig.displayOptions.isSplitLayout() && captureConfig.cameraWidth * 3 <= captureConfig.cameraHeight * 4;
	}

	public static DisplayOptions getDisplayOptions() {
		// Returns a copy, so callers can change the stored options only through setDisplayOptions.
		return new DisplayOptions(captureConfig.displayOptions);
	}

	public static void setScreenSize(int width, int height) {
		captureConfig.screenWidth = width;
		captureConfig.screenHeight = height;
		updatePreviewLayout();
		// StartCaptureTask is queued only here, so setting the screen size is the call that
		// initializes native code and starts capture.
		pendingTasks.add(new StartCaptureTask());
	}

	public static void setCameraSize(int width, int height, int previewWidth, int previewHeight) {
		captureConfig.cameraWidth = width;
		captureConfig.cameraHeight = height;
		captureConfig.previewWidth = previewWidth;
		captureConfig.previewHeight = previewHeight;
		// The preview layout is rebuilt here so the queued task reads the new camera size.
		updatePreviewLayout();
		// This task sends the parameters without initializing or starting capture.
		pendingTasks.add(new UpdateCameraSizeTask());
	}

	public static PreviewLayout getPreviewLayout() {
		// Returns a copy, so the caller's edits leave the stored layout unchanged.
		return new PreviewLayout(captureConfig.previewLayout);
	}

	public static void stopCapture() {
		pendingTasks.add(new StopCaptureTask());
	}

	///////////////////////////////////////////////////////////////////////////

	private static FrameDispatcher frameDispatcher = new FrameDispatcher();
	/**
	 * Tasks may be added from any thread; only renderFrame removes them.
	 */
	private static ConcurrentLinkedQueue<Runnable> pendingTasks = new ConcurrentLinkedQueue<Runnable>();

	public static void addCameraFrame(int width, int height, SwapBuffer buffer, Rotation orientation, Corner cameraFacing, float positionX, float positionY,
			float scaleX, float scaleY, int cropLeft, int cropTop, int cropWidth, int cropHeight) {
		// The reader object captures the parameters so the native call happens inside
		// SwapBuffer.consume with its byte array.
		buffer.consume(new CameraFrame(width, height, orientation, cameraFacing, positionX, positionY, scaleX, scaleY, cropLeft, cropTop, cropWidth, cropHeight));
	}

	public static void addCameraFrameWithPosition(int width, int height, SwapBuffer buffer, Rotation orientation, float positionX, float positionY,
			float scaleX, float scaleY, float rotation, int cropLeft, int cropTop, int cropWidth, int cropHeight) {
		// Same pattern as addCameraFrame, with a rotation value and no camera facing.
		buffer.consume(new CameraFrameWithPosition(width, height, orientation, positionX, positionY, scaleX, scaleY, rotation, cropLeft, cropTop, cropWidth, cropHeight));
	}

    /**
     * native側にパラメータをセット
     */
	private static class UpdateCameraSizeTask implements Runnable {

		@Override
		public final void run() {
			// Reads captureConfig when it runs, not when it was queued, so several queued tasks
			// all send the latest values.
			native_updateCaptureParameters(
					captureConfig.fps,
					captureConfig.screenWidth, captureConfig.screenHeight,
					captureConfig.cameraWidth, captureConfig.cameraHeight,
					captureConfig.previewWidth, captureConfig.previewHeight,
					captureConfig.previewLayout.getScreenRect().left,
					captureConfig.previewLayout.getScreenRect().top,
					captureConfig.previewLayout.getScreenRect().width(),
					captureConfig.previewLayout.getScreenRect().height(),
					captureConfig.previewLayout.getPreviewRect().left,
					captureConfig.previewLayout.getPreviewRect().top,
					captureConfig.previewLayout.getPreviewRect().width(),
					captureConfig.previewLayout.getPreviewRect().height(),
					captureConfig.displayOptions.getDisplayRotation(),
					captureConfig.displayOptions.isSplitLayout(),
					captureConfig.mirrored,
					captureConfig.displayOptions.isFixed(),
					captureConfig.displayOptions.isPreserveAspect());
		}
	}
	
	/**
	 * ネイティブにおいてパラメータを設定する
	 */
	private static class ApplyLayoutTask implements Runnable {

		@Override
		public final void run() {
			// Sends the same values as UpdateCameraSizeTask; the two differ only in which setter
			// queues them.
			native_updateCaptureParameters(
					captureConfig.fps,
					captureConfig.screenWidth,
					captureConfig.screenHeight,
					captureConfig.cameraWidth,
					captureConfig.cameraHeight,
					captureConfig.previewWidth,
					captureConfig.previewHeight,
					captureConfig.previewLayout.getScreenRect().left,
					captureConfig.previewLayout.getScreenRect().top,
					captureConfig.previewLayout.getScreenRect().width(),
					captureConfig.previewLayout.getScreenRect().height(),
					captureConfig.previewLayout.getPreviewRect().left,
					captureConfig.previewLayout.getPreviewRect().top,
					captureConfig.previewLayout.getPreviewRect().width(),
					captureConfig.previewLayout.getPreviewRect().height(),
					captureConfig.displayOptions.getDisplayRotation(),
					captureConfig.displayOptions.isSplitLayout(),
					captureConfig.mirrored,
					captureConfig.displayOptions.isFixed(),
					captureConfig.displayOptions.isPreserveAspect());
		}
	}

	private static class StartCaptureTask implements Runnable {

		@Override
		public final void run() {
			boolean shouldStart = false;
			// native_initialize runs for every start task. A missing cameraInit or a false result
			// skips the start and calls onError if a listener is set.
			if (cameraInit != null && native_initialize(cameraInit.width, cameraInit.height)) {
				shouldStart = true;
			} else if (frameListener != null) {
				frameListener.onError();
			}
			if (shouldStart) {
				native_updateCaptureParameters(
						captureConfig.fps,
						captureConfig.screenWidth,
						captureConfig.screenHeight,
						captureConfig.cameraWidth,
						captureConfig.cameraHeight,
						captureConfig.previewWidth,
						captureConfig.previewHeight,
						captureConfig.previewLayout.getScreenRect().left,
						captureConfig.previewLayout.getScreenRect().top,
						captureConfig.previewLayout.getScreenRect().width(),
						captureConfig.previewLayout.getScreenRect().height(),
						captureConfig.previewLayout.getPreviewRect().left,
						captureConfig.previewLayout.getPreviewRect().top,
						captureConfig.previewLayout.getPreviewRect().width(),
						captureConfig.previewLayout.getPreviewRect().height(),
						captureConfig.displayOptions.getDisplayRotation(),
						captureConfig.displayOptions.isSplitLayout(),
						captureConfig.mirrored,
						captureConfig.displayOptions.isFixed(),
						captureConfig.displayOptions.isPreserveAspect());
				// Parameters are sent before native_start, so capture begins with the current
				// layout.
				native_start();
			}
		}
	}

	private static class StartPreviewTask implements Runnable {

		final RenderMode renderMode;

		StartPreviewTask(RenderMode renderMode) {
			this.renderMode = renderMode;
		}

		@Override
		public final void run() {
			boolean shouldStart = false;
			if (cameraInit != null && native_initialize(cameraInit.width, cameraInit.height)) {
				shouldStart = true;
			} else if (frameListener != null) {
				frameListener.onError();
			}
			if (shouldStart) {
				// Sends the mode as its code, 1 or 2, after the same initialization check as
				// StartCaptureTask.
				native_startCameraPreviewRendering(renderMode.getCode());
			}
		}
	}

	private static class StartMenuPreviewTask implements Runnable {

		final int x;
		final int y;
		final int width;
		final int height;

		StartMenuPreviewTask(int x, int y, int width, int height) {
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
		}

		@Override
		public final void run() {
			boolean shouldStart = false;
			if (cameraInit != null && native_initialize(cameraInit.width, cameraInit.height)) {
				shouldStart = true;
			} else if (frameListener != null) {
				frameListener.onError();
			}
			if (shouldStart) {
				// Runs after the same initialization check, using the rect given to
				// startMenuPreview.
				native_startCameraPreviewRenderingForMenu(x, y, width, height);
			}
		}
	}

	private static class StopCaptureTask implements Runnable {

		@Override
		public final void run() {
			// Stop tasks skip the initialization check and call native code directly.
			native_stop();
		}
	}

	private static class StopPreviewTask implements Runnable {

		@Override
		public final void run() {
			native_stopCameraPreviewRendering();
		}
	}

	private static class StopMenuPreviewTask implements Runnable {

		@Override
		public final void run() {
			native_stopCameraPreviewRenderingForMenu();
		}
	}
}
