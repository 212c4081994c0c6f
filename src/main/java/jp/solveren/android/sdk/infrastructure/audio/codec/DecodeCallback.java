/*
 * Receives each queued request's outcome on the decode thread: onDecodeComplete with the decoded
 * chunk, or onDecodeFailed when decoding produced nothing.
 */
package jp.solveren.android.sdk.infrastructure.audio.codec;

import jp.solveren.android.sdk.infrastructure.audio.sound.AudioChunk;

public interface DecodeCallback {

    public void onDecodeComplete(final SampleLoadRequest load, final AudioChunk chunk);

    public void onDecodeFailed(final SampleLoadRequest load);

}
