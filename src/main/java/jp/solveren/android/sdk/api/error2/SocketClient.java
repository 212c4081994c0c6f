/*
 * TCP client that connects to the message server with NIO and serves as an OutputSink. openSink
 * opens a channel and selector, checks the host can be resolved, connects in blocking mode,
 * switches to non-blocking, calls onStart and then starts a ReadLoop thread that reads through the
 * shared channel and selector. writeText sends text followed by the delimiter, and close cancels
 * the key, closes the selector and closes the channel. Failures while opening are reported through
 * onEnd rather than thrown, and writeText and close do nothing before openSink has created the
 * channel.
 */
package jp.solveren.android.sdk.api.error2;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.nio.charset.Charset;

import jp.solveren.android.sdk.api.util.Strings;
import jp.solveren.android.sdk.infrastructure.Logger;

/**
 * メッセージサーバに接続するためのTCPソケットクライアント。
 */
public class SocketClient implements OutputSink {
    private static final String TAG = SocketClient.class.getSimpleName();

    private final String host;
    private final int port;
    /**
     * Package-private so ReadLoop can register and read on the same channel and selector.
     */
    SocketChannel channel;
    Selector selector;

    /**
     * コンストラクタ。
     *
     * @param host サーバのホスト名
     * @param port サーバのポート番号
     */
    public SocketClient(String host, int port) {
        this.host = host;
        this.port = port;
    }

    @Override
    public final void close() {
        // Returns without effect when openSink has never run, so close can be called at any time.
        if (channel == null) {
            return;
        }
        final SelectionKey key = channel.keyFor(selector);
        if (key != null) {
            key.cancel();
        }
        // Closing the selector also makes a blocked ReadLoop select end with
        // ClosedSelectorException.
        if (selector != null) {
            try {
                selector.close();
            } catch (IOException e) {
                Logger.postReleaseWarn("An error occurred during disconnection from message server", e);
            }
        }
        try {
            channel.close();
        } catch (IOException e) {
            Logger.postReleaseWarn("An error occurred during disconnection from message server", e);
        }
    }

    @Override
    public final void writeText(String text, Charset charset, String delimiter) throws IOException {
        if (channel == null) {
            return;
        }
        try {
            channel.write(charset.encode(text));
            channel.write(ByteBuffer.wrap(delimiter.getBytes(charset)));
        } catch (IOException e) {
            close();
            throw e;
        }
    }

    @Override
    public final void openSink(Charset charset, String delimiter, SinkListener sinkListener) {
        // ソケット利用のインスタンスを作成
        try {
            channel = SocketChannel.open();
            selector = Selector.open();
        } catch (IOException e) {
            // Whichever of channel or selector was opened is released, and the listener gets onEnd
            // instead of an exception.
            close();
            Logger.postReleaseError(e.getMessage(), e);
            sinkListener.onEnd();
            return;
        }
        // 対象サーバーと接続
        final InetSocketAddress socketAddress = new InetSocketAddress(host, port);
        // An unresolvable host is reported before any connect attempt, again through onEnd.
        if (socketAddress.isUnresolved()) {
            close();
            Logger.postReleaseError(Strings.format("Could not resolve %s:%d", host, port));
            sinkListener.onEnd();
            return;
        }
        try {
            // Sets a read timeout of 20000 ms, that is 20 seconds, on the underlying socket.
            channel.socket().setSoTimeout(20000);
            channel.connect(socketAddress);
            // The connect above runs while the channel is still blocking; non-blocking mode is set
            // afterwards because the selector registration in ReadLoop needs it.
            channel.configureBlocking(false);
            sinkListener.onStart();
        } catch (IOException e) {
            close();
            Logger.postReleaseError(e.getMessage(), e);
            sinkListener.onEnd();
            return;
        }
        // The reader thread starts only after a successful onStart; every failure path returns
        // before reaching this line.
        new Thread(new ReadLoop(this, charset, delimiter, sinkListener)).start();
    }
}
