/*
 * Places a camera frame on the grabbed screen as a CaptureSettings visitor: the settings call one
 * of its methods, and each one hands the frame's size, buffer, rotation and placement to
 * ScreenGrabberService. The four corner methods all go through addCameraFrameAt with the same
 * padding for both axes, while setPosition passes exact coordinates.
 */
package jp.solveren.android.sdk.domain.capture;

import jp.solveren.android.sdk.domain.capture2.CameraFrame;
import jp.solveren.android.sdk.domain.capture2.CaptureSettings;
import jp.solveren.android.sdk.infrastructure.capture.ScreenGrabberService;
import jp.solveren.android.sdk.infrastructure.display.Corner;

/**
 * カメラのフレームを受け取る。
 */
final class SessionFrameSink implements CaptureSettings.Visitor {

    final ScreenCapture outer;
    final CameraFrame session;

    SessionFrameSink(ScreenCapture outer, CameraFrame session) {
        this.outer = outer;
        this.session = session;
    }

    /**
     * The padding value is passed twice, so the horizontal and vertical padding are always the
     * same for a corner placement.
     */
    private void addCameraFrameAt(final Corner corner, final float paddingPercent) {
        // Passes the frame's size, buffer and rotation together with the padding, the camera's
        // preview size as a scale of the frame, and the crop (the whole frame) in one call.
        ScreenGrabberService.addCameraFrame(session.getWidth(), session.getHeight(), session.getBuffer(),
                session.getRotation(), corner, paddingPercent, paddingPercent, session.getSettings().getDpiX()
                        / session.getWidth(), session.getSettings().getDpiY() / session.getHeight(), 0, 0,
                session.getWidth(), session.getHeight());
    }

    @Override
    public void setTopLeft(float paddingPercent) {
        // The corner and padding come from the settings; the call adds the image at once, so
        // calling it twice adds it twice.
        addCameraFrameAt(Corner.TOP_LEFT, paddingPercent);
    }

    @Override
    public void setPosition(float x, float y) {
        // Same data as the corner path, except that the image is placed at the given x and y
        // instead of a corner, with an extra zero argument before the crop rectangle.
        ScreenGrabberService.addCameraFrameWithPosition(session.getWidth(), session.getHeight(),
                session.getBuffer(), session.getRotation(), x, y, session.getSettings().getDpiX()
                        / session.getWidth(), session.getSettings().getDpiY() / session.getHeight(), 0f, 0, 0,
                session.getWidth(), session.getHeight());
    }

    @Override
    public void setTopRight(float paddingPercent) {
        addCameraFrameAt(Corner.TOP_RIGHT, paddingPercent);
    }

    @Override
    public void setBottomLeft(float paddingPercent) {
        addCameraFrameAt(Corner.BOTTOM_LEFT, paddingPercent);
    }

    @Override
    public void setBottomRight(float paddingPercent) {
        addCameraFrameAt(Corner.BOTTOM_RIGHT, paddingPercent);
    }

}
