/*
 * Forwards each native audio buffer to whatever listener the linked VolumeControl holds at that
 * moment, wrapped in a new AudioBufferImpl.
 */
package jp.solveren.android.sdk.domain.capture;

import jp.solveren.android.sdk.infrastructure.memory.NativeBuffer;

/**
 * オーディオバッファを受け取るレシーバ。
 * 
 */
final class AudioMixerReceiver implements AudioBufferReceiver {

    final VolumeControl outer;

    AudioMixerReceiver(VolumeControl volumeControl) {
        this.outer = volumeControl;
    }

    @Override
    public final void onBuffer(NativeBuffer buffer) {
        // The listener field is read on every call, so a listener added later takes effect at
        // once; with no listener the buffer is not forwarded.
        if (this.outer.receiver != null) {
            outer.receiver.onEvent(new AudioBufferImpl(buffer));
        }
    }
}
