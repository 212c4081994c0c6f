/*
 * Drives a native RTMP connection. open parses the URL, configures the native side, then starts a
 * WatcherRunnable thread that runs native_start and releases a one-permit semaphore when it
 * returns. The send methods pass audio and video data with timestamps to native code. close either
 * closes a running connection natively or, if no watcher holds the permit, only reports a stop.
 * Each onNative callback starts a new thread for its notifier so the caller does not wait on
 * listener code, and every public method is synchronized on this object.
 */
package jp.solveren.android.sdk.domain.publisher;

import android.net.Uri;

import java.util.concurrent.Semaphore;

import jp.solveren.android.sdk.domain.publisher.exception.LivePublishConnectionException;
import jp.solveren.android.sdk.infrastructure.Logger;
import jp.solveren.android.sdk.infrastructure.NativeUtil;

public class RtmpPublisher {
    static final String TAG = RtmpPublisher.class.getSimpleName();
    /**
     * Held from open until the watcher thread finishes, so a free permit means no connection is
     * running.
     */
    final Semaphore semaphore = new Semaphore(1);
    /**
     * Set in open and never cleared; the notifier threads read it when they run.
     */
    LivePublisher.PublishListener listener;

    private native void native_rtmppublisher(final String pHost, final int pPort,
            final String pUrl, final String streamName, final String streamTicket,
            final int bitrate);

    private native void native_close();

    private native void native_sendAacFrame(final byte[] frameBytes, final double timestamp);

    private native void native_sendAacSpecificConfig(final byte[] configBytes,
            final double timestamp);

    private native void native_sendAvcDecoderConfig(final byte[] data, final double timestamp);

    private native void native_sendAvcFrame(final byte[] frameBytes, boolean keyFrame,
            final double timestamp);

    final native void native_start() throws LivePublishConnectionException;

    /**
     * Each onNative callback skips the listener while it is null, as before the first open, but
     * still logs.
     */
    private void onNativeConnect() {
        if (listener != null) {
            new Thread(new ConnectedNotifier(this)).start();
        }
        Logger.d(TAG, "RTMP was connected");
    }

    private void onNativeStopped() {
        if (listener != null) {
            new Thread(new StoppedNotifier(this)).start();
        }
        Logger.d(TAG, "RTMP was stopped");
    }

    private void onNativeStatusChangedOk() {
        if (listener != null) {
            new Thread(new OkStatusNotifier(this)).start();
        }
        Logger.d(TAG, "RTMP status changed:OK");
    }

    private void onNativeStatusChangedBusy() {
        if (listener != null) {
            new Thread(new BusyStatusNotifier(this)).start();
        }
        Logger.d(TAG, "RTMP status changed:BUSY");
    }

    private void onNativeStatusChangedNeedRetry() {
        if (listener != null) {
            new Thread(new RetryStatusNotifier(this)).start();
        }
        Logger.d(TAG, "RTMP status changed:NEED_RETRY");
    }

    private void onNativeErrorInvalidTicket() {
        if (listener != null) {
            new Thread(new InvalidTicketNotifier(this)).start();
        }
        Logger.d(TAG, "RTMP was stopped with error:INVALID_TICKET");
    }

    private void onNativeErrorRejected() {
        if (listener != null) {
            new Thread(new RejectedNotifier(this)).start();
        }
        Logger.d(TAG, "RTMP was stopped with error:REJECTED");
    }

    private void onNativeErrorUnknown() {
        if (listener != null) {
            new Thread(new UnknownErrorNotifier(this)).start();
        }
        Logger.d(TAG, "RTMP was stopped with error:UNKNOWN");
    }

    public final synchronized void close() {
        Logger.d(TAG, "called close()");
        // no watcher thread holds the permit, so only the stop is notified
        if (semaphore.availablePermits() > 0) {
            onNativeStopped();
            Logger.d(TAG, "executed onNativeStopped()");
            return;
        }

        // Reached only while a watcher thread holds the permit.
        NativeUtil.initialize();
        native_close();
        Logger.d(TAG, "executed native_close()");
    }

    public final synchronized void open(final String url, final String ticket, final int bitrate,
            final LivePublisher.PublishListener listener) {
        Logger.d(TAG, "try semaphore.acquire()");
        try {
            // Blocks until any earlier watcher thread has released the permit; if interrupted,
            // open returns without connecting.
            semaphore.acquire();
        } catch (final InterruptedException e) {
            Logger.postReleaseError("failed semaphore.acquire()", e);
            return;
        }
        Logger.d(TAG, "executed semaphore.acquire()");

        final Uri uri = Uri.parse(url);
        String streamName = uri.getPath();
        String query = uri.getQuery();
        if (query != null && query.length() > 0) {
            streamName += "?" + query;
        }
        String firstLetter = streamName.substring(0, 1);
        if (firstLetter.equals("/")) {
            streamName = streamName.trim().substring(1);
        }

        // Integer division by 8: 1000000 becomes 125000 and 1001 becomes 125.
        final int bitrateBps = (bitrate / 8) * 1;
        NativeUtil.initialize();
        native_rtmppublisher(uri.getHost(), uri.getPort(), url, streamName, ticket, bitrateBps);
        // Stored only after the native side is configured and before the watcher thread starts.
        this.listener = listener;
        new Thread(new WatcherRunnable(this)).start();

        Logger.d(TAG, "watcher thread was started");
    }

    public final synchronized void sendAacSpecificConfig(final byte[] configBytes) {
        NativeUtil.initialize();
        // Configuration data is sent with timestamp 0.
        native_sendAacSpecificConfig(configBytes, 0);
    }

    public final synchronized void sendAacFrame(final byte[] frameBytes, final long timestamp) {
        NativeUtil.initialize();
        // Timestamps are divided by 1000.0 as doubles, so 1500 becomes 1.5.
        native_sendAacFrame(frameBytes, timestamp / 1000.0);
    }

    public final synchronized void sendAvcFrame(final byte[] frameBytes,
            boolean keyFrame, final long timestamp) {
        NativeUtil.initialize();
        native_sendAvcFrame(frameBytes, keyFrame, timestamp / 1000.0);
    }
    
    public final synchronized void sendAvcDecoderConfig(final byte[] config) {
        NativeUtil.initialize();
        native_sendAvcDecoderConfig(config, 0);
    }
}
