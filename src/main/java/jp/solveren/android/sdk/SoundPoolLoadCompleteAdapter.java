/*
 * Adapts a NicoSoundPoolItf load-complete event to the NicoNicoSoundPool listener, reporting the
 * wrapping pool instead of the underlying one.
 */
package jp.solveren.android.sdk;

import jp.solveren.android.sdk.bindings.android.NicoSoundPoolItf;

final class SoundPoolLoadCompleteAdapter implements NicoSoundPoolItf.OnLoadCompleteListener {

    final NicoNicoSoundPool pool;
    final NicoNicoSoundPool.OnLoadCompleteListener listener;

    SoundPoolLoadCompleteAdapter(NicoNicoSoundPool pool, NicoNicoSoundPool.OnLoadCompleteListener listener) {
        this.pool = pool;
        this.listener = listener;
    }

    @Override
    public final void onLoadComplete(NicoSoundPoolItf nsp, int sampleId, int status) {
        // The sampleId and status pass through unchanged, while the nsp argument is not forwarded.
        listener.onLoadComplete(pool, sampleId, status);
    }
}
