/*
 * Handles a worker failure by resetting SpriteEngine's shared state, calling toggleRendering only
 * while isRendering reports true, and then notifying readyCallback when one is set.
 */
package jp.solveren.android.sdk.infrastructure.render;

/**
 * PatchWorkerを利用したときのコールバックハンドラー
 */
final class PatchCompleteHandler implements TextSpriteWorker.WorkerCallback {
    @Override
    public final void onFailure() {
        SpriteEngine.resetState();
        if (SpriteEngine.isRendering()) {
            SpriteEngine.toggleRendering();
        }
        if (SpriteEngine.readyCallback != null) {
            SpriteEngine.readyCallback.onReady();
        }
    }
}
