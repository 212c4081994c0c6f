/*
 * Implements NicoNicoPublisher with no state of its own: every call reads or writes state on the
 * NicoNico2 singleton. It translates between public types and NicoNico2's types, covering camera
 * mode, publish quality, comment lists, program snapshots and the video composition layout.
 * Completion handlers are wrapped in relay objects that receive this publisher and the caller's
 * handler before they go to NicoNico2.
 */
package jp.solveren.android.sdk;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

import jp.solveren.android.sdk.infrastructure.capture.DisplayOptions;
import jp.solveren.android.sdk.domain.comment.Comment;
import jp.solveren.android.sdk.publish.NicoNico2;

public final class NicoNicoPublisherImpl implements NicoNicoPublisher {

	@Override
	public NicoNicoPublisherCameraMode getCameraMode() {
		boolean video = NicoNico2.getInstance().isCameraEnabled();
		boolean audio = NicoNico2.getInstance().isMicEnabled();

		// Combines the two engine flags. For example, camera on with mic off gives CameraOnly, and
		// both on falls through to Both.
		if (!video && !audio) {
			return NicoNicoPublisherCameraMode.Off;
		} else if (video && !audio) {
			return NicoNicoPublisherCameraMode.CameraOnly;
		} else if (!video && audio) {
			return NicoNicoPublisherCameraMode.MicrophoneOnly;
		}

		return NicoNicoPublisherCameraMode.Both;
	}

	@Override
	public Rect getCommentStageRect() {
		// The comment stage is NicoNico2's preview rect, and setCommentStageRect writes the same
		// rect.
		return NicoNico2.getInstance().getPreviewRect();
	}

	@Override
	public long getElapsedTime() {
		return NicoNico2.getInstance().getPosition();
	}

	@Override
	public List<NicoNicoComment> getLatestComments() {
		List<NicoNicoComment> ret = new ArrayList<NicoNicoComment>();
		// Builds a new list each call, wrapping every engine Comment in order. The caller gets a
		// list separate from the engine's.
		List<Comment> comments = NicoNico2.getInstance().getTags();
		for (Comment comment : comments) {
			ret.add(new NicoNicoCommentImpl(comment));
		}
		return ret;
	}

	@Override
	public float getLiveAudioVolume() {
		return NicoNico2.getInstance().getDefaultVolume();
	}

	@Override
	public float getMicrophoneGain() {
		return NicoNico2.getInstance().getVolume();
	}

	@Override
	public NicoNicoPublishProgram getProgram() {
		NicoNico2 instance = NicoNico2.getInstance();
		// Builds a new snapshot on every call. PublishProgram reads every argument in its
		// constructor, so program info, status and account info must all be present.
		return new PublishProgram(instance.getProgramInfo(), instance.getProgramStatus(), instance.getDuration(), instance.getProgramItem());
	}

	@Override
	public NicoNicoPublisherQuality getQuality() {
		// The five engine qualities map one to one onto the public values.
		switch (NicoNico2.getInstance().getPublishQuality()) {
		case WORST:
			return NicoNicoPublisherQuality.QualityWorst;
		case WORSE:
			return NicoNicoPublisherQuality.QualityWorse;
		case MEDIUM:
			return NicoNicoPublisherQuality.QualityMedium;
		case BETTER:
			return NicoNicoPublisherQuality.QualityBetter;
		case BEST:
			return NicoNicoPublisherQuality.QualityBest;
		}

		// Any value not matched above falls back to QualityWorst.
		return NicoNicoPublisherQuality.QualityWorst;
	}

	@Override
	public long getRemainingTime() {
		// Reports the same duration value that getProgram passes to PublishProgram as its
		// remaining time.
		return NicoNico2.getInstance().getDuration();
	}

	@Override
	public boolean isCommentVisible() {
		return NicoNico2.getInstance().isCommentVisible();
	}

	@Override
	public boolean isPaused() {
		return NicoNico2.getInstance().isPaused();
	}

	@Override
	public boolean isPublishing() {
		return NicoNico2.getInstance().isPublishing();
	}

	@Override
	public void postBroadcasterCommentText(String text, final PostBroadcasterCommentTextCompletionHandler completionHandler) {
		// The text goes to NicoNico2 together with a relay that delivers the outcome to
		// completionHandler.
		NicoNico2.getInstance().setCommentListener(text, new PostCommentCompletionRelay(this, completionHandler));
	}

	@Override
	public void setCameraMode(NicoNicoPublisherCameraMode mode) {
		// Delegates with no completion handler.
		setCameraMode(mode, null);
	}

	@Override
	public void setCameraMode(NicoNicoPublisherCameraMode mode, final SetCameraModeCompletionHandler callback) {
		// A null mode is ignored and nothing changes.
		if (mode == null) {
			return;
		}

		// The microphone is stopped for Off and CameraOnly and started for every other mode. Each
		// branch also passes NicoNico2 a new relay object wrapping the callback.
		switch (mode) {
		case Off:
			NicoNico2.getInstance().removeListener(new CameraModeCompletionRelay(this, callback));
			NicoNico2.getInstance().stopMicrophone();
			break;

		case CameraOnly:
			NicoNico2.getInstance().addErrorListener(new CameraModeCompletionNotifier(this, callback));
			NicoNico2.getInstance().stopMicrophone();
			break;

		case MicrophoneOnly:
			NicoNico2.getInstance().removeListener(new CameraModeCompletionDispatcher(this, callback));
			NicoNico2.getInstance().startMicrophone();
			break;

		case Both:
			NicoNico2.getInstance().addErrorListener(new CameraModeCompletionForwarder(this, callback));
			NicoNico2.getInstance().startMicrophone();
			break;

		default:
			NicoNico2.getInstance().addErrorListener(new CameraModeCompletionCallback(this, callback));
			NicoNico2.getInstance().startMicrophone();
			break;
		}
	}

	@Override
	public void setCommentStageRect(int x, int y, int width, int height) {
		NicoNico2.getInstance().setPreviewRect(x, y, width, height);
	}

	@Override
	public void setCommentVisible(boolean visible) {
		if (visible) {
			NicoNico2.getInstance().showComments();
		} else {
			NicoNico2.getInstance().hideComments();
		}
	}

	@Override
	public void setLiveAudioVolume(float volume) {
		NicoNico2.getInstance().setDefaultVolume(volume);
	}

	@Override
	public void setMicrophoneGain(float gain) {
		NicoNico2.getInstance().setVolume(gain);
	}

	@Override
	public void setQuality(NicoNicoPublisherQuality quality) {
		NicoNico2.PublishQuality publishQuality;
		// Mirrors getQuality in reverse. An unmatched value maps to WORST.
		switch (quality) {
		case QualityWorst:
			publishQuality = NicoNico2.PublishQuality.WORST;
			break;
		case QualityWorse:
			publishQuality = NicoNico2.PublishQuality.WORSE;
			break;
		case QualityMedium:
			publishQuality = NicoNico2.PublishQuality.MEDIUM;
			break;
		case QualityBetter:
			publishQuality = NicoNico2.PublishQuality.BETTER;
			break;
		case QualityBest:
			publishQuality = NicoNico2.PublishQuality.BEST;
			break;
		default:
			publishQuality = NicoNico2.PublishQuality.WORST;
		}
		NicoNico2.getInstance().setPublishQuality(publishQuality);
	}

	@Override
	public boolean startPublishing() {
		return NicoNico2.getInstance().startPublishing();
	}

	@Override
	public boolean stopPublishing() {
		return NicoNico2.getInstance().stopPublishing();
	}

	@Override
	public boolean pausePublishing() {
		return NicoNico2.getInstance().pausePublishing();
	}

	@Override
	public boolean restartPublishing() {
		return NicoNico2.getInstance().restartPublishing();
	}

	@Override
	public NicoSolveRenCompositionLayout getVideoCompositionLayout() {
		// Returns null while capture is disabled, so callers must handle a missing layout.
		if (!NicoNico2.getInstance().getCaptureInfo().isEnabled()) {
			return null;
		}

		DisplayOptions info = NicoNico2.getInstance().getCaptureInfo();
		// Only two patterns come back. Portrait capture gives PortraitCenter, and anything else
		// gives LandscapeTopLeft.
		NicoSolveRenCompositionLayoutPattern pattern = info.isPortrait() ? NicoSolveRenCompositionLayoutPattern.PortraitCenter : NicoSolveRenCompositionLayoutPattern.LandscapeTopLeft;
		NicoSolveRenCompositionLayout ret = new NicoSolveRenCompositionLayout(pattern, info.getBackgroundImageTexture());
		ret.setEnableBackgroundImageAnimation(info.isEnableBackgroundImageAnimation());
		return ret;
	}

	@Override
	public void setVideoCompositionLayout(NicoSolveRenCompositionLayout layout) {
		// Clearing the layout installs default display options rather than leaving the previous
		// ones.
		if (layout == null) {
			NicoNico2.getInstance().setDisplayOptions(new DisplayOptions());
		} else {
			// Only PortraitCenter counts as portrait. Every other pattern is stored as landscape
			// and reads back as LandscapeTopLeft. The flipY value is stored but not returned by
			// getVideoCompositionLayout.
			boolean portrait = layout.getLayoutPattern() == NicoSolveRenCompositionLayoutPattern.PortraitCenter;
			NicoNico2.getInstance().setDisplayOptions(
					new DisplayOptions(
							portrait,
							layout.getBackgroundImageTexture(),
							layout.getEnableBackgroundImageAnimation(),
							layout.getFlipY()));
		}
	}
}
