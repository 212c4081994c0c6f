/*
 * Renders comments off the calling thread: enqueue adds a request to a concurrent queue and
 * notifies lock, and the RenderLoop thread launched by start drains the queue, renders each
 * comment with a CommentDrawableFactory and passes the result to the request's callback. Requests
 * enqueued before start wait in the queue until the loop runs.
 */
package jp.solveren.android.sdk.domain.comment;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import jp.solveren.android.sdk.infrastructure.render.StyledText;

public class AsyncCommentRenderer {

    public interface RenderCallback {

        void onRendered(
            final Comment comment,
            final StyledText styledText
        );
    }

    static final String TAG = AsyncCommentRenderer.class.getSimpleName();

    /**
     * Shared with RenderLoop, which keeps looping only while this is running; start moves it from
     * idle to running.
     */
    int state = RenderState.idle;

    final Queue<RenderRequest> pending;

    final CommentRenderer renderer;

    final Object lock;

    public AsyncCommentRenderer() {
        pending = new ConcurrentLinkedQueue<>();
        renderer = new CommentDrawableFactory();
        lock = new Object();
    }

    /**
     * A second call finds state running and starts no new thread.
     */
    public final void start() {
        if (state == RenderState.idle) {
            state = RenderState.running;
            new Thread(new RenderLoop(this)).start();
        }
    }

    public final void enqueue(
        final Comment item,
        final int width,
        final int height,
        final RenderCallback callback
    ) {
        // width is stored as the request's index and height as its time; RenderLoop hands them
        // back to render in that order.
        pending.add(new RenderRequest(item, width, height, callback));
        // Notifying under lock wakes the render thread if it is waiting on an empty queue.
        synchronized (lock) {
            lock.notify();
        }
    }

    // Lifecycle states of the render thread
    static final class RenderState {

        public static final int idle = 1;

        public static final int running = 2;

        public static final int finished = 3;

        private static final int[] stateValues = new int[]{idle, running, finished};

        protected RenderState() {
        }
    }

    final class RenderRequest {

        public final Comment comment;

        public final int index;

        public final int time;

        public final RenderCallback callback;

        public RenderRequest(
            final Comment comment,
            final int index,
            final int time,
            final RenderCallback callback
        ) {
            this.index = index;
            this.time = time;
            this.comment = comment;
            this.callback = callback;
        }
    }
}
