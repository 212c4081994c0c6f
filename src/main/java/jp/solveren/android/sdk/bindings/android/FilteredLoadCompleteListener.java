/*
 * Wraps a load-complete listener so that notifications for sample ids recorded in the pool's
 * internalIds collection are swallowed, while every other load notification is passed unchanged to
 * the wrapped listener.
 */
package jp.solveren.android.sdk.bindings.android;

/**
 * 内部で読み込んだサンプルのロード完了通知を除外し、それ以外を元のリスナーへ転送するクラス。
 */
final class FilteredLoadCompleteListener implements NicoSoundPoolItf.OnLoadCompleteListener {

    private final SwitchableNicoSoundPool pool;
    private final NicoSoundPoolItf.OnLoadCompleteListener listener;

    FilteredLoadCompleteListener(SwitchableNicoSoundPool pool,
                                 final NicoSoundPoolItf.OnLoadCompleteListener listener) {
        this.pool = pool;
        this.listener = listener;
    }

    @Override
    public final void onLoadComplete(NicoSoundPoolItf soundPool, int sampleId, int status) {
        if (!pool.internalIds.contains(sampleId)) {
            listener.onLoadComplete(soundPool, sampleId, status);
        } else {
            // Each internal id is removed after its one swallowed callback, so a later load that
            // reuses the same id is forwarded again.
            pool.internalIds.remove(Integer.valueOf(sampleId));
        }
    }
}
