package jp.solveren.android.sdk;

import jp.solveren.android.sdk.publish.NicoNico2;
import jp.solveren.android.sdk.domain.camera.CameraPreview;

/**
 * Stateless adapter: every getter and setter goes straight through NicoNico2.getInstance(), so
 * nothing is cached here.
 */
public class NicoNicoCameraImpl implements NicoNicoCamera {
    private static final String TAG = NicoNicoCameraImpl.class.getSimpleName();

    @Override
    public int getFramesPerSecond() {
        return NicoNico2.getInstance().getCommentCount();
    }

    @Override
    public float getMicrophoneGain() {
        return NicoNico2.getInstance().getVolume();
    }

    @Override
    public int getPreviewBorderColor() {
        return NicoNico2.getInstance().getPublishInfo().getBorderColor();
    }

    @Override
    public float getPreviewBorderWidth() {
        return NicoNico2.getInstance().getPublishInfo().getBorderWidth();
    }

    /**
     * Returns null when there is no instance or the stored gravity matches none of the four
     * corners.
     */
    @Override
    public OverlapPreviewGravity getPreviewGravity() {
        // Only this getter checks for a missing instance; the other methods dereference it
        // directly.
        if (null != NicoNico2.getInstance()) {
            switch (NicoNico2.getInstance().getPublishInfo().getGravity()) {
            case CameraPreview.Gravity.TOP_LEFT:
                return OverlapPreviewGravity.TopLeft;
            case CameraPreview.Gravity.TOP_RIGHT:
                return OverlapPreviewGravity.TopRight;
            case CameraPreview.Gravity.BOTTOM_LEFT:
                return OverlapPreviewGravity.BottomLeft;
            case CameraPreview.Gravity.BOTTOM_RIGHT:
                return OverlapPreviewGravity.BottomRight;
            default:
                break;
            }
        }
        return null;
    }

    @Override
    public float getPreviewHeight() {
        return NicoNico2.getInstance().getPublishInfo().getHeight();
    }

    @Override
    public float getPreviewMargin() {
        return NicoNico2.getInstance().getPublishInfo().getMargin();
    }

    @Override
    public float getPreviewPositionX() {
        return NicoNico2.getInstance().getPublishInfo().getPositionX();
    }

    @Override
    public float getPreviewPositionY() {
        return NicoNico2.getInstance().getPublishInfo().getPositionY();
    }

    @Override
    public float getPreviewWidth() {
        return NicoNico2.getInstance().getPublishInfo().getWidth();
    }

    @Override
    public boolean isAudioRecordingSupported() {
        return NicoNico2.getInstance().isAudioRecordingSupported();
    }

    @Override
    public boolean isPreviewVisible() {
        return NicoNico2.getInstance().isPreviewVisible();
    }

    @Override
    public boolean isRunning() {
        // Reports running only while both video and audio capture run.
        return NicoNico2.getInstance().isVideoCaptureRunning() && (NicoNico2.getInstance().isAudioCaptureRunning());
    }

    @Override
    public boolean isVideoRecordingSupported() {
        return NicoNico2.getInstance().isVideoRecordingSupported();
    }

    @Override
    public void setFramesPerSecond(int framesPerSecond) {
        NicoNico2.getInstance().setFramesPerSecond(framesPerSecond);
    }

    @Override
    public void setMicrophoneGain(float microphoneGain) {
        NicoNico2.getInstance().setMicrophoneGain(microphoneGain);
    }

    @Override
    public void setPreviewBorderColor(int alpha, int red, int green, int blue) {
        NicoNico2.getInstance().getPublishInfo()
                .setBorderColor(red, green, blue);
    }

    @Override
    public void setPreviewBorderWidth(float previewBorderWidth) {
        NicoNico2.getInstance().getPublishInfo().setBorderWidth(previewBorderWidth);
    }

    /**
     * A null argument throws NullPointerException at the switch; no other value changes the stored
     * gravity unless it is one of the four corners.
     */
    @Override
    public void setPreviewGravity(OverlapPreviewGravity previewGravity) {
        switch (previewGravity) {
        case TopLeft:
            NicoNico2.getInstance().getPublishInfo().setGravity(
                    CameraPreview.Gravity.TOP_LEFT);
            break;
        case TopRight:
            NicoNico2.getInstance().getPublishInfo().setGravity(
                    CameraPreview.Gravity.TOP_RIGHT);
            break;
        case BottomLeft:
            NicoNico2.getInstance().getPublishInfo().setGravity(
                    CameraPreview.Gravity.BOTTOM_LEFT);
            break;
        case BottomRight:
            NicoNico2.getInstance().getPublishInfo().setGravity(
                    CameraPreview.Gravity.BOTTOM_RIGHT);
            break;
        default:
            break;
        }
    }

    @Override
    public void setPreviewHeight(float previewHeight) {
        NicoNico2.getInstance().getPublishInfo().setHeight(previewHeight);
    }

    @Override
    public void setPreviewMargin(float previewMargin) {
        NicoNico2.getInstance().getPublishInfo().setMargin(previewMargin);
    }

    @Override
    public void setPreviewPositionX(float previewPositionX) {
        NicoNico2.getInstance().getPublishInfo()
                .setPositionX(previewPositionX);
    }

    @Override
    public void setPreviewPositionY(float previewPositionY) {
        NicoNico2.getInstance().getPublishInfo()
                .setPositionY(previewPositionY);
    }

    /**
     * true calls showPreview, false calls hidePreview; no separate flag is kept here.
     */
    @Override
    public void setPreviewVisible(boolean previewVisible) {
        if (previewVisible) {
            NicoNico2.getInstance().showPreview();
        } else {
            NicoNico2.getInstance().hidePreview();
        }
    }

    @Override
    public void setPreviewWidth(float previewWidth) {
        NicoNico2.getInstance().getPublishInfo().setWidth(previewWidth);
    }
}
