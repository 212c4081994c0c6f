/*
 * Holds decode requests in a concurrent queue and decodes them one by one on a worker thread
 * started by start(), which runs DecodeLoop and reports each result to the DecodeCallback.
 * enqueue() adds the request and then notifies the lock so a waiting loop wakes up. stop() changes
 * the state that the loop checks on each pass. The fields are package-private because DecodeLoop
 * reads them directly.
 */
package jp.solveren.android.sdk.infrastructure.audio.codec;

import android.content.Context;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import jp.solveren.android.sdk.infrastructure.Logger;

/**
 * キューに積まれた音源を別スレッドで順番にデコードするクラス。
 */
public class AudioDecodeQueue {

    private static final String TAG = AudioDecodeQueue.class.getSimpleName();

    final Queue<SampleLoadRequest> queue = new ConcurrentLinkedQueue<SampleLoadRequest>();
    final DecodeCallback listener;
    final Context context;
    final Object lock = new Object();
    int state = QueueState.IDLE;

    public AudioDecodeQueue(final Context context, final DecodeCallback listener) {
        this.listener = listener;
        this.context = context;
    }

    public final void start() {
        // The state becomes RUNNING only when DecodeLoop starts on the new thread, not in this
        // method.
        if (state != QueueState.IDLE) {
            Logger.postReleaseWarn("start called twice or more. ignoring...");
            return;
        }
        final Thread thread = new Thread(new DecodeLoop(this));
        thread.start();
    }

    public final void enqueue(final SampleLoadRequest r) {
        queue.add(r);
        synchronized (lock) {
            lock.notify();
        }
    }

    public final void stop() {
        // The loop sees this on its next pass; a loop waiting on the lock resumes only after
        // another enqueue() notifies it.
        state = QueueState.STOPPED;
    }

    static final class QueueState {
        public static final int IDLE = 1;
        public static final int RUNNING = 2;
        public static final int STOPPED = 3;

        protected QueueState() {
        }
    }

}
