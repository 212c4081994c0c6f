/*
 * Runs on AudioDecodeQueue's worker thread: it marks the queue RUNNING, then on each pass waits on
 * the owner's lock while the queue is empty, polls one request, decodes it through AudioDecoder
 * and reports the result to the listener. It exits once the state is no longer RUNNING.
 */
package jp.solveren.android.sdk.infrastructure.audio.codec;

import jp.solveren.android.sdk.infrastructure.Logger;
import jp.solveren.android.sdk.infrastructure.audio.sound.AudioChunk;

final class DecodeLoop implements Runnable {

    final AudioDecodeQueue owner;

    DecodeLoop(final AudioDecodeQueue owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.state = AudioDecodeQueue.QueueState.RUNNING;
        while (owner.state == AudioDecodeQueue.QueueState.RUNNING) {
            if (owner.queue.isEmpty()) {
                try {
                    synchronized (owner.lock) {
                        // The check is repeated under the lock so that a notify sent between the
                        // outer check and wait() is not lost, since enqueue() adds the request
                        // before taking the lock.
                        if (owner.queue.isEmpty()) {
                            owner.lock.wait();
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupt is logged and the loop continues; it does not stop the thread.
                    Logger.postReleaseError(String.format("could not decode process loop wait: %s", e.getMessage()));
                }
            }
            final SampleLoadRequest r = owner.queue.poll();
            // poll() can return null after a wakeup with nothing queued, so the pass restarts.
            if (r == null) {
                continue;
            }

            final AudioChunk chunk = AudioDecoder.decode(owner.context, r.getPath(), r.isWorkaroundEnabled());
            if (chunk == null) {
                owner.listener.onDecodeFailed(r);
            } else {
                // The chunk gets the request's index before the listener sees it.
                chunk.setIndex(r.getIndex());
                owner.listener.onDecodeComplete(r, chunk);
            }
        }
    }

}
