/*
 * Carries one frame's settings, rotation and buffer, stored as passed, in final fields, together
 * with a fixed size of 176x144.
 */
package jp.solveren.android.sdk.domain.capture2;

import jp.solveren.android.sdk.infrastructure.display.Rotation;
import jp.solveren.android.sdk.infrastructure.memory.SwapBuffer;

public final class CameraFrameImpl implements CameraFrame {

    private final CaptureSettings settings;

    private final Rotation rotation;

    private final int width;

    private final int height;

    private final SwapBuffer buffer;

    public CameraFrameImpl(CaptureSettings settings, Rotation rotation, SwapBuffer buffer) {
        this.settings = settings;
        this.rotation = rotation;
        // The size is fixed here rather than passed in. It must stay equal to the preview size and
        // buffer size that CameraCapture sets when it opens the camera.
        this.width = 176;
        this.height = 144;
        this.buffer = buffer;
    }

    @Override
    public final CaptureSettings getSettings() {
        return settings;
    }

    @Override
    public final Rotation getRotation() {
        return rotation;
    }

    @Override
    public final int getWidth() {
        return width;
    }

    @Override
    public final int getHeight() {
        return height;
    }

    @Override
    public final SwapBuffer getBuffer() {
        return buffer;
    }
}
