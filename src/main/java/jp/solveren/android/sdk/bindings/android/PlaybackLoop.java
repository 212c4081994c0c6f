package jp.solveren.android.sdk.bindings.android;

/**
 * Repeats the player's processing step until the player is stopped or has
 * failed.
 */
final class PlaybackLoop implements Runnable {
    final NicoMediaPlayer player;

    PlaybackLoop(NicoMediaPlayer p) {
        player = p;
    }

    @Override
    public final void run() {
        // This loop re-reads state without locking, so it exits only when another thread's STOPPED
        // or ERROR write becomes visible to it.
        while (player.state != NicoMediaPlayer.PlaybackState.STOPPED
                && player.state != NicoMediaPlayer.PlaybackState.ERROR) {
            player.processAudio();
        }
    }

}
