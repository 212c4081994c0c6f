/*
 * Implements NicoNicoCamera as a thin adapter over the NicoNico2 singleton. Apart from TAG it
 * holds no state: getters read, and setters write, either NicoNico2.getInstance() itself or the
 * object its getPublishInfo() returns, so every instance of this class sees the same values.
 * Preview size, margin, position, border and gravity live on the publish info; frame rate, gain,
 * visibility and the running state live on the singleton. Gravity is the only value translated,
 * between OverlapPreviewGravity and the CaptureSettings.Alignment constants.
 */
package jp.solveren.android.sdk;

import jp.solveren.android.sdk.publish.NicoNico2;
import jp.solveren.android.sdk.domain.capture2.CaptureSettings;

public class NicoNicoCameraImpl implements NicoNicoCamera {
    private static final String TAG = NicoNicoCameraImpl.class.getSimpleName();

    @Override
    public int getFramesPerSecond() {
        // Reads the singleton's getCommentCount(); setFramesPerSecond writes through the matching
        // setCommentCount.
        return NicoNico2.getInstance().getCommentCount();
    }

    @Override
    public float getMicrophoneGain() {
        return NicoNico2.getInstance().getVolume();
    }

    @Override
    public int getPreviewBorderColor() {
        // Returns the publish info's packed int from getArgb(); setPreviewBorderColor writes the
        // colour through setColor.
        return NicoNico2.getInstance().getPublishInfo().getArgb();
    }

    @Override
    public float getPreviewBorderWidth() {
        return NicoNico2.getInstance().getPublishInfo().getStrokeWidth();
    }

    @Override
    public OverlapPreviewGravity getPreviewGravity() {
        // Returns null when getInstance() yields null or when the stored alignment is none of the
        // four corner constants, so callers must handle a null gravity.
        if (null != NicoNico2.getInstance()) {
            switch (NicoNico2.getInstance().getPublishInfo().getAlignment()) {
            case CaptureSettings.Alignment.TOP_LEFT:
                return OverlapPreviewGravity.TopLeft;
            case CaptureSettings.Alignment.TOP_RIGHT:
                return OverlapPreviewGravity.TopRight;
            case CaptureSettings.Alignment.BOTTOM_LEFT:
                return OverlapPreviewGravity.BottomLeft;
            case CaptureSettings.Alignment.BOTTOM_RIGHT:
                return OverlapPreviewGravity.BottomRight;
            default:
                break;
            }
        }
        return null;
    }

    @Override
    public float getPreviewHeight() {
        // Preview height is kept as the publish info's dpiY value; width uses dpiX and margin uses
        // fontSize, each with a matching setter below.
        return NicoNico2.getInstance().getPublishInfo().getDpiY();
    }

    @Override
    public float getPreviewMargin() {
        return NicoNico2.getInstance().getPublishInfo().getFontSize();
    }

    @Override
    public float getPreviewPositionX() {
        return NicoNico2.getInstance().getPublishInfo().getX();
    }

    @Override
    public float getPreviewPositionY() {
        return NicoNico2.getInstance().getPublishInfo().getY();
    }

    @Override
    public float getPreviewWidth() {
        return NicoNico2.getInstance().getPublishInfo().getDpiX();
    }

    @Override
    public boolean isAudioRecordingSupported() {
        return NicoNico2.getInstance().hasMicrophone();
    }

    @Override
    public boolean isPreviewVisible() {
        return NicoNico2.getInstance().isPreviewVisible();
    }

    @Override
    public boolean isRunning() {
        // True only when both camera and microphone are enabled; for example, camera on with
        // microphone off gives false.
        return NicoNico2.getInstance().isCameraEnabled() && (NicoNico2.getInstance().isMicEnabled());
    }

    @Override
    public boolean isVideoRecordingSupported() {
        // Video support is reported from the singleton's isFrontCamera() flag.
        return NicoNico2.getInstance().isFrontCamera();
    }

    @Override
    public void setFramesPerSecond(int framesPerSecond) {
        NicoNico2.getInstance().setCommentCount(framesPerSecond);
    }

    @Override
    public void setMicrophoneGain(float microphoneGain) {
        NicoNico2.getInstance().setVolume(microphoneGain);
    }

    @Override
    public void setPreviewBorderColor(int alpha, int red, int green, int blue) {
        NicoNico2.getInstance().getPublishInfo()
                .setColor(red, green, blue);
    }

    @Override
    public void setPreviewBorderWidth(float previewBorderWidth) {
        NicoNico2.getInstance().getPublishInfo().setStrokeWidth(previewBorderWidth);
    }

    @Override
    public void setPreviewGravity(OverlapPreviewGravity previewGravity) {
        // A null gravity makes this switch throw NullPointerException; any value outside the four
        // corners reaches default and leaves the stored alignment unchanged.
        switch (previewGravity) {
        case TopLeft:
            NicoNico2.getInstance().getPublishInfo().setGravity(
                    CaptureSettings.Alignment.TOP_LEFT);
            break;
        case TopRight:
            NicoNico2.getInstance().getPublishInfo().setGravity(
                    CaptureSettings.Alignment.TOP_RIGHT);
            break;
        case BottomLeft:
            NicoNico2.getInstance().getPublishInfo().setGravity(
                    CaptureSettings.Alignment.BOTTOM_LEFT);
            break;
        case BottomRight:
            NicoNico2.getInstance().getPublishInfo().setGravity(
                    CaptureSettings.Alignment.BOTTOM_RIGHT);
            break;
        default:
            break;
        }
    }

    @Override
    public void setPreviewHeight(float previewHeight) {
        NicoNico2.getInstance().getPublishInfo().setDpiY(previewHeight);
    }

    @Override
    public void setPreviewMargin(float previewMargin) {
        NicoNico2.getInstance().getPublishInfo().setFontSize(previewMargin);
    }

    @Override
    public void setPreviewPositionX(float previewPositionX) {
        NicoNico2.getInstance().getPublishInfo()
                .setX(previewPositionX);
    }

    @Override
    public void setPreviewPositionY(float previewPositionY) {
        NicoNico2.getInstance().getPublishInfo()
                .setY(previewPositionY);
    }

    @Override
    public void setPreviewVisible(boolean previewVisible) {
        // Visibility is not stored here: true calls showPreview() and false calls hidePreview() on
        // the singleton, and isPreviewVisible reads the singleton's own flag.
        if (previewVisible) {
            NicoNico2.getInstance().showPreview();
        } else {
            NicoNico2.getInstance().hidePreview();
        }
    }

    @Override
    public void setPreviewWidth(float previewWidth) {
        NicoNico2.getInstance().getPublishInfo().setDpiX(previewWidth);
    }
}
