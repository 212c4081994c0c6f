/*
 * Contract for controlling a live publish session: start, pause, restart and stop return booleans,
 * while camera mode, quality, audio levels, comment display and the composition layout are read
 * and set through paired accessors. Two asynchronous operations, posting a broadcaster comment and
 * switching camera mode, report completion through the nested callback interfaces.
 */
package jp.solveren.android.sdk;

import android.graphics.Rect;

import java.util.List;

public interface NicoNicoPublisher {

    public static enum NicoNicoPublisherCameraMode {
        Off,

        CameraOnly,

        MicrophoneOnly,

        Both
    }

    public static enum NicoNicoPublisherQuality {
        QualityWorst,

        QualityWorse,

        QualityMedium,

        QualityBetter,

        QualityBest
    }

    /**
     * Invoked when a broadcaster comment post finishes, receiving a NicoNicoError for the outcome.
     */
    public interface PostBroadcasterCommentTextCompletionHandler {
        void onComplete(NicoNicoError error);
    }

    public interface SetCameraModeCompletionHandler {
        void onComplete();
    }

    NicoNicoPublisherCameraMode getCameraMode();

    Rect getCommentStageRect();

    long getElapsedTime();

    List<NicoNicoComment> getLatestComments();

    float getLiveAudioVolume();

    float getMicrophoneGain();

    NicoNicoPublishProgram getProgram();

    NicoNicoPublisherQuality getQuality();

    long getRemainingTime();

    NicoSolveRenCompositionLayout getVideoCompositionLayout();

    boolean isCommentVisible();

    boolean isPaused();

    boolean isPublishing();

    boolean pausePublishing();

    void postBroadcasterCommentText(String commentText,
                                    PostBroadcasterCommentTextCompletionHandler completionHandler);

    boolean restartPublishing();

    void setCameraMode(NicoNicoPublisherCameraMode cameraMode);

    void setCameraMode(NicoNicoPublisherCameraMode cameraMode,
                       SetCameraModeCompletionHandler completionHandler);

    /**
     * Takes the four edges in the same order as the android.graphics.Rect constructor, matching
     * the Rect that getCommentStageRect returns.
     */
    void setCommentStageRect(int left, int top, int right, int bottom);

    void setCommentVisible(boolean commentVisible);

    void setLiveAudioVolume(float liveAudioVolume);

    void setMicrophoneGain(float microphoneGain);

    void setQuality(NicoNicoPublisherQuality quality);

    void setVideoCompositionLayout(
            NicoSolveRenCompositionLayout videoCompositionLayout);

    boolean startPublishing();

    boolean stopPublishing();
}
