/*
 * Body of the render thread: while the renderer is running it polls each queued request, renders
 * it and calls its callback, then waits on the renderer's lock until enqueue notifies it.
 */
package jp.solveren.android.sdk.domain.comment;

import jp.solveren.android.sdk.infrastructure.Logger;

final class RenderLoop implements Runnable {

    final AsyncCommentRenderer renderer;

    RenderLoop(final AsyncCommentRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public final void run() {
        while (renderer.state == AsyncCommentRenderer.RenderState.running) {
            while (!renderer.pending.isEmpty()) {
                AsyncCommentRenderer.RenderRequest request = renderer.pending.poll();
                if (request != null) {
                    // The callback runs on this thread, and the request's index and time go to
                    // render as width and height.
                    request.callback.onRendered(request.comment, renderer.renderer.render(
                        request.comment,
                        request.index,
                        request.time
                    ));
                }
            }
            synchronized (renderer.lock) {
                try {
                    // The queue is checked again while holding the lock, so a request enqueued
                    // after the drain is rendered instead of waiting for the next enqueue.
                    if (renderer.pending.isEmpty()) {
                        renderer.lock.wait();
                    }
                } catch (InterruptedException e) {
                    Logger.e(AsyncCommentRenderer.TAG, "failed to wait");
                }
            }
        }
    }
}
