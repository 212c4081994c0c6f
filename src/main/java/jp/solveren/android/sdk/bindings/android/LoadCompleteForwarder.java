package jp.solveren.android.sdk.bindings.android;

import android.media.SoundPool;

/**
 * Forwards load-complete events of Android's SoundPool to a NicoSoundPoolItf
 * listener, reporting the AndroidSoundPool as their source.
 */
final class LoadCompleteForwarder implements SoundPool.OnLoadCompleteListener {
    final AndroidSoundPool pool;
    final NicoSoundPoolItf.OnLoadCompleteListener listener;

    LoadCompleteForwarder(AndroidSoundPool p,
            NicoSoundPoolItf.OnLoadCompleteListener l) {
        pool = p;
        listener = l;
    }

    @Override
    public final void onLoadComplete(SoundPool sp, int sampleId, int status) {
        // The source reported to the listener is the AndroidSoundPool, not Android's SoundPool.
        listener.onLoadComplete(pool, sampleId, status);
    }
}
