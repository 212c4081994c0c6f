/*
 * Captures 176x144 NV21 preview frames from the front camera and hands them to one listener as
 * CameraFrame payloads. open configures the camera, queues a single callback buffer, creates a
 * SwapBuffer of the same size, attaches an ExternalTexture as the preview target and starts
 * preview. onPreviewFrame then drops frames to approach the requested rate, fills the SwapBuffer
 * for kept frames, notifies the listener and requeues the buffer. close stops and releases
 * everything, clearing cameraInfo under the object lock so a callback in flight sees the camera as
 * closed.
 */
package jp.solveren.android.sdk.domain.capture2;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.Surface;

import java.io.IOException;
import java.util.List;

import jp.solveren.android.sdk.api.util.Strings;
import jp.solveren.android.sdk.domain.capture.exception.CameraException;
import jp.solveren.android.sdk.domain.event.Listener;
import jp.solveren.android.sdk.infrastructure.Logger;
import jp.solveren.android.sdk.infrastructure.display.Rotation;
import jp.solveren.android.sdk.infrastructure.memory.SwapBuffer;
import jp.solveren.android.sdk.infrastructure.opengl.ExternalTexture;

public class CameraCapture implements Camera.PreviewCallback, CameraSource {

    private static final String TAG = CameraCapture.class.getSimpleName();

    private Camera.CameraInfo cameraInfo;

    private Camera camera;

    /**
     * Holds a single listener; addListener replaces any earlier one.
     */
    private Listener<CameraFrame> listener;

    private CaptureSettings settings;

    private Activity activity;

    /**
     * Time in milliseconds of the last frame passed on, where 0 means none yet; neither open nor
     * close resets it.
     */
    private long lastFrameTime = 0L;

    /**
     * The one buffer the camera writes into. It must be requeued after every frame, kept or
     * dropped, or the camera has no buffer left and stops delivering callbacks.
     */
    private byte[] previewBuffer;

    private ExternalTexture surfaceTexture;

    private SwapBuffer frameBuffer;

    public CameraCapture(Activity activity, CaptureSettings settings) {
        this.activity = activity;
        this.settings = settings;
    }

    /**
     * Finds the front camera index once, when the class is first used. If several cameras face
     * front the last one wins, and -1 remains if none does.
     */
    private static final class CameraIndex {

        private static final int FRONT;

        static {
            int front = -1;

            int number = Camera.getNumberOfCameras();
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < number; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    front = i;
                }
            }

            FRONT = front;
        }
    }

    /**
     * Expects an opened camera and a non-empty list of supported ranges, whose values are
     * fps×1000. Starting from the first range, a range whose upper bound equals the request wins;
     * among ranges sharing that bound, the larger minimum is kept. Otherwise the upper bound moves
     * toward the request from above, or upward if it is below the request. For example, with a
     * request of 10 fps and the ranges [15000,15000], [7000,30000] and [5000,10000], the result is
     * [5000,10000].
     */
    private int[] choosePreviewFpsRange() {
        List<int[]> r = camera.getParameters().getSupportedPreviewFpsRange();
        int min = r.get(0)[0];
        int max = r.get(0)[1];
        Logger.d(TAG, Strings.format("supported fps range [%d,%d]", min, max));

        if (r.size() > 1) {
            int key = settings.getFrameRate() * 1000;
            for (int i = 1; i < r.size(); i++) {
                int min1 = r.get(i)[0];
                int max1 = r.get(i)[1];
                Logger.d(TAG, Strings.format("supported fps range [%d,%d]", min1, max1));

                if (key == max) {
                    // 同じ
                    if (max == max1) {
                        if (min < min1) {
                            // 最小値入れ替え
                            min = min1;
                        }
                    }
                } else if (key == max1) {
                    min = min1;
                    max = max1;
                } else if (key < max) {
                    // 要求値を上回る中で上限がより小さい範囲を選ぶ
                    if (max1 > key && max1 < max) {
                        min = min1;
                        max = max1;
                    }
                } else if (key > max) {
                    // より大きい上限を持つ範囲を選ぶ
                    if (max1 > max) {
                        min = min1;
                        max = max1;
                    }
                }
            }
        }

        return new int[]{min, max};
    }

    @Override
    public final void open() throws CameraException {
        // Releases any earlier camera and texture, so open can be called again on the same object.
        close();

        int index = CameraIndex.FRONT;

        try {
            camera = Camera.open(index);

            cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(index, cameraInfo);
        } catch (RuntimeException e) {
            Logger.e(TAG, String.format("failed to open camera(%s)", index), e);
            throw new CameraException("failed to open a camera");
        }

        Camera.Parameters parameters = camera.getParameters();
        // This fixed size is also assumed by bufferSize below and by CameraFrameImpl's width and
        // height, so all three must change together.
        parameters.setPreviewSize(176, 144);
        parameters.setPreviewFormat(ImageFormat.NV21);

        int[] range = choosePreviewFpsRange();
        parameters.setPreviewFpsRange(range[0], range[1]);

        Logger.d(TAG, Strings.format("request fps [%d]", settings.getFrameRate()));
        Logger.d(TAG, Strings.format("android fps range [%d,%d]", range[0], range[1]));

        try {
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            Logger.e(TAG, "failed to set Camera.Parameters", e);
            // The camera is released and nulled before throwing, so a failed open leaves nothing
            // held.
            camera.release();
            camera = null;
            throw new CameraException("failed to set Camera.Parameters");
        }

        // NV21 uses 12 bits per pixel, giving 12*176*144/8 = 38016 bytes; multiplying before
        // dividing keeps the integer result exact.
        int bufferSize = ImageFormat.getBitsPerPixel(ImageFormat.NV21) * 176 * 144 / 8;
        // The existing array is reused across reopenings when its size still matches.
        if (previewBuffer == null || previewBuffer.length != bufferSize) {
            previewBuffer = new byte[bufferSize];
        }
        frameBuffer = new SwapBuffer(bufferSize);

        // With buffer-based callbacks the camera delivers frames only into queued buffers, so this
        // buffer is queued before the callback is set.
        camera.addCallbackBuffer(previewBuffer);
        camera.setPreviewCallbackWithBuffer(this);

        try {
            surfaceTexture = new ExternalTexture();
        } catch (RuntimeException e) {
            Logger.e(TAG, "failed to create texture and SurfaceTexture", e);
            camera.release();
            camera = null;
            throw new CameraException("failed to create SurfaceTexture");
        }

        try {
            camera.setPreviewTexture(surfaceTexture.getSurfaceTexture());
        } catch (IOException e) {
            Logger.e(TAG, String.format("failed to setPreviewTexture to camera(%s)", index), e);
            if (surfaceTexture != null) {
                surfaceTexture.release();
            }
            camera.release();
            camera = null;
            throw new CameraException("setPreviewTexture failed");
        }

        camera.startPreview();
    }

    @Override
    public final void addListener(Listener<CameraFrame> listener) {
        this.listener = listener;
    }

    @Override
    public final void close() {
        // cameraInfo is cleared under the same lock that onPreviewFrame holds, so any later
        // callback returns early. The camera itself is released outside the lock.
        synchronized (this) {
            cameraInfo = null;
        }

        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }

        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }

    @Override
    public synchronized void onPreviewFrame(byte[] data, Camera camera) {
        if (cameraInfo == null) {
            return;
        }

        boolean isDrop = false;
        int[] currentFps = new int[2];
        // The fps range actually set on the camera is read back on every frame rather than cached.
        this.camera.getParameters().getPreviewFpsRange(currentFps);
        int max = currentFps[1];

        int request = settings.getFrameRate() * 1000;
        // ドロップ判定
        if (request != max && request <= max) {
            // 一定周期フレーム落とす
            long thisFrameTime = System.currentTimeMillis();
            // The first frame after construction is always kept and only starts the timing.
            if (lastFrameTime == 0) {
                lastFrameTime = thisFrameTime;
            } else {
                long nextFrameTime = lastFrameTime + (1000000 / request);
                long threshold = thisFrameTime + (1000000 / max / 2);
                if (nextFrameTime > threshold) {
                    isDrop = true;
                } else {
                    lastFrameTime = thisFrameTime;
                }
            }
        }

        if (isDrop) {
            // A dropped frame is returned to the camera without notifying the listener.
            camera.addCallbackBuffer(previewBuffer);
        } else {
            if (listener != null) {
                int orientation = cameraInfo.orientation;
                int degrees;
                // Converts the display's rotation constant into degrees for
                // Rotation.resolveRotation.
                switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
                    case Surface.ROTATION_90:
                        degrees = 90;
                        break;
                    case Surface.ROTATION_180:
                        degrees = 180;
                        break;
                    case Surface.ROTATION_270:
                        degrees = 270;
                        break;
                    default:
                        degrees = 0;
                        break;
                }

                Rotation rotation = Rotation.resolveRotation(
                        orientation, degrees,
                        cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
                // The listener runs synchronously on the callback thread, before the buffer is
                // requeued, and every payload carries the same SwapBuffer instance.
                frameBuffer.fill(previewBuffer);
                CameraFrame payload = new CameraFrameImpl(settings, rotation, frameBuffer);
                listener.onEvent(payload);
            }
            // The buffer is requeued even when no listener is set, so capture keeps running.
            camera.addCallbackBuffer(previewBuffer);
        }
    }
}
