/*
 * Inert implementation of the NicoNico2 API, installed as the singleton until initialize succeeds
 * and again after resetInstance. Queries return zero, false, an empty string, PublishQuality.WORST
 * or a newly built object; the one exception is getDefaultVolume, which returns 0.2. Every setter,
 * listener registration and show, hide or microphone call returns without doing anything, so
 * registered callbacks never fire. Boolean actions such as startPublishing and stopPublishing
 * return false.
 */
package jp.solveren.android.sdk.publish;

import android.graphics.Rect;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import jp.solveren.android.sdk.account.PremiumAccountInfo;
import jp.solveren.android.sdk.api.model.ProgramCounts;
import jp.solveren.android.sdk.api.model.ProgramDetail;
import jp.solveren.android.sdk.domain.comment.Comment;
import jp.solveren.android.sdk.domain.livecreate.LiveCreateDefaults;
import jp.solveren.android.sdk.domain.capture2.TextStyle;
import jp.solveren.android.sdk.infrastructure.capture.DisplayOptions;
import jp.solveren.android.sdk.infrastructure.capture.PreviewLayout;

public final class DisabledNicoNico extends NicoNico2 {
    @Override
    public final float getVolume() {
        return 0.0f;
    }

    @Override
    public final float getDefaultVolume() {
        // This differs from getVolume, which returns 0, and setDefaultVolume never changes it.
        return 0.2f;
    }

    @Override
    public final long getPosition() {
        return 0L;
    }

    @Override
    public final long getDuration() {
        return 0L;
    }

    @Override
    public final boolean isReleaseMode() {
        return false;
    }

    @Override
    public final boolean isPaused() {
        return false;
    }

    @Override
    public final List<Comment> getTags() {
        // Builds a new list on each call. Items added to it are not kept, and two calls never
        // share a list.
        return new ArrayList<Comment>();
    }

    @Override
    public final String getTitle() {
        return "";
    }

    @Override
    public final String getDescription() {
        return "";
    }

    @Override
    public final TextStyle getPublishInfo() {
        return new TextStyle();
    }

    @Override
    public final int getCommentCount() {
        return 0;
    }

    @Override
    public final DisplayOptions getCaptureInfo() {
        return new DisplayOptions();
    }

    @Override
    public final PreviewLayout getCaptureSize() {
        // Built with both constructor arguments zero.
        return new PreviewLayout(0, 0);
    }

    @Override
    public final void setVolume(final float volume) {
    }

    @Override
    public final void setLiveCreateDefaults(final LiveCreateDefaults liveCreateDefaults) {
    }

    @Override
    public final void setCommentCount(final int count) {
    }

    @Override
    public final void setDisplayOptions(final DisplayOptions displayOptions) {
    }

    /**
     * Neither argument is stored, so the listener never gets onReady, onError or onNotReady.
     */
    @Override
    public final void setStateListener(final Handler handler, final StateListener stateListener) {
    }

    @Override
    public final void setPreviewRect(final int left, final int top, final int right, final int bottom) {
    }

    @Override
    public final boolean stopPublishing() {
        return false;
    }

    @Override
    public final boolean stopPublish(final boolean b) {
        return false;
    }

    @Override
    public final void setDefaultVolume(final float volume) {
    }

    @Override
    public final boolean isPublishing() {
        return false;
    }

    @Override
    public final boolean isViewVisible() {
        return false;
    }

    @Override
    public final void setCommentListener(final String s, final MessageListener messageListener) {
    }

    @Override
    public final void setPublishQuality(final PublishQuality publishQuality) {
    }

    @Override
    public final PublishQuality getPublishQuality() {
        // PublishQuality.fromIndex and fromName fall back to this same value, and
        // setPublishQuality never changes it.
        return PublishQuality.WORST;
    }

    @Override
    public final void setLogLevel(final LogLevel logLevel) {
    }

    /**
     * Each call builds a new DisabledProgramDetail, so results from separate calls are distinct
     * objects.
     */
    @Override
    public final ProgramDetail getProgramInfo() {
        return new DisabledProgramDetail();
    }

    @Override
    public final ProgramCounts getProgramStatus() {
        return new DisabledProgramCounts();
    }

    @Override
    public final PremiumAccountInfo getProgramItem() {
        // Passes this, so the account object holds a reference to the instance that built it.
        return new DisabledPremiumAccountInfo(this);
    }

    @Override
    public final void addListener(final ConnectListener connectListener) {
    }

    @Override
    public final void removeListener(final Callback callback) {
    }

    @Override
    public final void addErrorListener(final Callback callback) {
    }

    @Override
    public final boolean isCameraEnabled() {
        return false;
    }

    @Override
    public final boolean isMicEnabled() {
        return false;
    }

    @Override
    public final boolean isFrontCamera() {
        return false;
    }

    @Override
    public final boolean hasMicrophone() {
        return false;
    }

    @Override
    public final boolean isPreviewVisible() {
        return false;
    }

    @Override
    public final boolean isCommentVisible() {
        return false;
    }

    @Override
    public final void showPreview() {
    }

    @Override
    public final void hidePreview() {
    }

    @Override
    public final boolean isChildViewVisible() {
        return false;
    }

    @Override
    public final boolean showPublishMenu() {
        return false;
    }

    @Override
    public final boolean showPublishView() {
        return false;
    }

    @Override
    public final void showComments() {
    }

    @Override
    public final void hideComments() {
    }

    @Override
    public final boolean startPublishing() {
        return false;
    }

    @Override
    public final boolean pausePublishing() {
        return false;
    }

    @Override
    public final void stopMicrophone() {
    }

    @Override
    public final void startMicrophone() {
    }

    @Override
    public final boolean restartPublishing() {
        return false;
    }

    @Override
    public final Rect getPreviewRect() {
        // Rect's no-argument constructor leaves all four edges at 0. setPreviewRect is ignored, so
        // this never reflects a requested rectangle.
        return new Rect();
    }

    /**
     * Static so that DisabledProgramDetail.getStatistics can build the same empty counts without
     * an instance. Each call returns a new object.
     */
    public static ProgramCounts createPublishStatus() {
        return new DisabledProgramCounts();
    }
}
