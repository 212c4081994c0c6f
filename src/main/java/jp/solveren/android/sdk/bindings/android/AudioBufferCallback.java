package jp.solveren.android.sdk.bindings.android;

import java.nio.ByteBuffer;

import jp.solveren.android.sdk.infrastructure.Logger;
import jp.solveren.android.sdk.infrastructure.audio.AudioBuffer;
import jp.solveren.android.sdk.infrastructure.audio.ByteBufferReader;

/**
 * Pushes received audio data into the player's AudioBuffer, waiting on the
 * player's process lock while the buffer accepts nothing.
 */
final class AudioBufferCallback implements ByteBufferReader {
    final NicoMediaPlayer player;

    AudioBufferCallback(NicoMediaPlayer p) {
        player = p;
    }

    @Override
    public final void read(ByteBuffer buffer, int position0, int limit, int bytesRead) {
        if (player.audioBuffer == null)
            player.audioBuffer = new AudioBuffer(65534, 32767, player);
        // A push that returns 0 means the buffer is full. The thread waits on processLock, which
        // must be notified elsewhere or this thread blocks forever. An empty read (limit 0) never
        // waits.
        while (player.audioBuffer.push(buffer, player.progress.isAtEnd()) == 0 && limit > 0) {
            // wait until the buffer accepts data again.
            synchronized (player.processLock) {
                try {
                    player.processLock.wait();
                } catch (InterruptedException e) {
                    Logger.postReleaseError("failed processLock.wait()", e);
                }
            }
        }
    }
}
