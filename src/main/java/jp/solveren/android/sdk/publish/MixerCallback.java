package jp.solveren.android.sdk.publish;

import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.core.api.publish.Publishability;
import jp.solveren.android.sdk.domain.error.ErrorMessageResolver;
import jp.solveren.android.sdk.infrastructure.audio.AudioSystem;

/**
 * Passes the validation result on to the controller's views, then tells the listener whether
 * publishing is ready.
 */
final class MixerCallback implements PublishValidator.ValidatorListener {
    final PublishController owner;
    final NicoNico2.StateListener listener;
    
    MixerCallback(PublishController controller, NicoNico2.StateListener listener) {
        this.owner = controller;
        this.listener = listener;
    }
    
    @Override
    public final void onValidated(Publishability publishable) {
        // A device that fails the local checks has no stored result: it is not ready.
        if (publishable == null) {
            this.listener.onNotReady();
            return;
        }
        this.owner.updatePublishability(publishable);
        if (publishable.isPublishable()) {
            // The mixer is switched before onReady, the same order as the debug path in
            // setStateListener.
            AudioSystem.switchMixer(this.owner.activity);
            this.listener.onReady();
            return;
        }
        this.listener.onNotReady();
    }
    
    @Override
    public final void onValidationError(ApiError.ErrorCode error) {
        // Turns the API error into a localized message for the listener.
        this.listener.onError(ErrorMessageResolver.getErrorMessage(this.owner.activity.getResources(), error));
    }
}
