/*
 * Connects the screen grabber service to VideoFrame listeners and, as a camera-frame listener,
 * adds camera images to the grabbed screen. The start methods register this object as the
 * service's frame listener and set the screen size; onFrame then filters incoming frames by that
 * size, wraps them as CapturedVideoFrame objects and passes them to the single listener. Camera
 * frames are handed to a SessionFrameSink, which the frame's settings visit to choose where the
 * camera image goes. Service errors are reported through the Callback.
 */
package jp.solveren.android.sdk.domain.capture;

import jp.solveren.android.sdk.domain.capture2.CameraFrame;
import jp.solveren.android.sdk.domain.event.Listener;
import jp.solveren.android.sdk.infrastructure.capture.CapturedFrame;
import jp.solveren.android.sdk.infrastructure.capture.FrameListener;
import jp.solveren.android.sdk.infrastructure.capture.RenderMode;
import jp.solveren.android.sdk.infrastructure.capture.ScreenGrabberService;

/**
 * スクリーンキャプチャを制御する。
 */
public final class ScreenCapture
        implements ScreenCapturer, FrameListener {

    /**
     * 横幅。
     */
    private int width;

    /**
     * 縦幅。
     */
    private int height;

    /**
     * FPS。
     */
    private int fps;

    /**
     * フレームを受け取るレシーバ。
     */
    private Listener<VideoFrame> listener;

    /**
     * このスクリーンキャプチャがキャプチャ中の場合{@code true}。
     */
    private boolean capturing;

    /**
     * 回転角。
     */
    private int rotation;

    /**
     * コールバック。
     */
    private Callback callback;

    /**
     * インスタンスを新しく生成する。
     * 
     * @param theRotation 回転角。
     * @param theCallback コールバック。
     */
    public ScreenCapture(int theRotation, Callback theCallback) {
        this.rotation = theRotation;
        this.callback = theCallback;
    }

    @SuppressWarnings("PMD.AccessorMethodGeneration")
    @Override
    public void start() {

        // Uses whatever width and height the fields hold; startWithHeight is the only method here
        // that assigns them.
        ScreenGrabberService.setFrameListener(this);
        ScreenGrabberService.setScreenSize(width, height);
    }

    @SuppressWarnings("PMD.AccessorMethodGeneration")
    @Override
    public void startWithHeight(int m) {

        // The width is fixed at 512 and the frame rate at 20, and only the height comes from the
        // caller.
        this.width = 512;
        this.height = m;
        this.fps = 20;

        ScreenGrabberService.setFrameListener(this);
        ScreenGrabberService.setScreenSize(width, height);

    }

    @Override
    public void onEvent(final CameraFrame frame) {

        SessionFrameSink frameSink = new SessionFrameSink(this, frame);
        // The settings pick which placement method of the sink runs, such as a corner with padding
        // or an exact position.
        frame.getSettings().accept(frameSink);
    }

    @Override
    public void addListener(Listener<VideoFrame> theListener) {
        // Replaces any earlier listener; only one listener is held at a time.
        this.listener = theListener;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onFrame(final CapturedFrame frame) {

        // Only frames whose size matches the configured width and height are passed on; the
        // buffers of all other frames are released at once.
        if (frame.getWidth() == width
                && frame.getHeight() == height) {

            // Maps the grabber's colour format to the PixelFormat code; any other format throws an
            // IllegalStateException.
            int pixelFormat;
            switch (frame.getColorFormat()) {
            case YUV420SP:
                pixelFormat = PixelFormat.FORMAT_YUV420SP;
                break;
            case YVU420SP:
                pixelFormat = PixelFormat.FORMAT_YVU420SP;
                break;
            default:
                throw new IllegalStateException(
                        "Unknown color format: " + frame.getColorFormat());
            }
            CapturedVideoFrame videoFrame = new CapturedVideoFrame(pixelFormat, frame.getWidth(),
                    frame.getHeight(), frame.getTimestamp(), frame.getNativeBuffer());
            // Once passed on, the listener owns the frame and its buffer; with no listener the
            // frame is released here so its native memory is freed.
            if (listener != null) {
                listener.onEvent(videoFrame);
            } else {
                videoFrame.release();
            }
        } else {
            frame.getNativeBuffer().release();
        }

    }

    /**
     * フレームのキャプチャを開始する。
     */
    @Override
    public void startCapture(RenderMode mode) {

        // The capturing flag changes only here and in stop; release leaves it as it is.
        capturing = true;

        ScreenGrabberService.startCameraPreview(mode);
    }

    /**
     * フレームキャプチャを解放する。
     */
    @Override
    public void release() {

        // Ends capturing, then stops dispatching frames.
        ScreenGrabberService.stopCapture();
        ScreenGrabberService.stopDispatching();
    }

    /**
     * フレームのキャプチャを停止する。
     */
    @Override
    public void stop() {
        capturing = false;
        ScreenGrabberService.stopPreview();
    }

    /**
     * フレームのキャプチャ中かを返す。
     * 
     * @return 処理中の場合{@code true}。
     */
    @Override
    public boolean isCapturing() {
        return capturing;
    }

    /**
     * コールバック。
     */
    public interface Callback {

        /**
         * 停止されたときに呼ばれる。
         */
        void onStopped();
    }

    @SuppressWarnings("PMD.AccessorMethodGeneration")
    @Override
    public void onError() {

        // A service error is reported as a stop through the callback, when one was given.
        if (callback != null) {
            callback.onStopped();
        }
    }
}
