package jp.solveren.android.sdk.bindings.android;

import java.nio.ByteBuffer;

import jp.solveren.android.sdk.infrastructure.audio.ByteBufferReader;

/**
 * Passes received audio data on to the player's reader, then either loops or
 * completes playback once the end of the data has been reached.
 */
final class CompletionCallback implements ByteBufferReader {
    final NicoMediaPlayer player;

    CompletionCallback(NicoMediaPlayer p) {
        player = p;
    }

    @Override
    public final void read(ByteBuffer buffer, int position0, int limit, int bytesRead) {
        player.reader.read(buffer, position0, limit, bytesRead);
        // A short read at the end of the data ends one pass. When looping, playback seeks back to
        // 0; otherwise the listener is told first and then the state becomes PLAYBACK_COMPLETE.
        if (bytesRead != limit && player.progress.isAtEnd()) {
            if (player.looping) {
                player.seekTo(0);
            } else {
                player.completionListener.onCompletion(player);
                player.state = NicoMediaPlayer.PlaybackState.PLAYBACK_COMPLETE;
            }
        }
    }
}
