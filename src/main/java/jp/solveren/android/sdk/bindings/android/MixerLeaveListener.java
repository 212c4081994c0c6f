package jp.solveren.android.sdk.bindings.android;

import jp.solveren.android.sdk.infrastructure.Logger;
import jp.solveren.android.sdk.infrastructure.audio.mixer.PcmOutput;

/**
 * At the end of a pass that does not loop, the player leaves the mixer.
 */
final class MixerLeaveListener implements NicoMediaPlayer.OnCompletionListener {
    final PcmOutput mixer;

    MixerLeaveListener(PcmOutput m) {
        mixer = m;
    }

    @Override
    public final void onCompletion(NicoMediaPlayer player) {
        Logger.d(NicoMediaPlayer.TAG, "playback complete");
        // Unregistering frees the player's mixer track; a later start() registers the player
        // again.
        mixer.unregisterClient(player);
    }
}
