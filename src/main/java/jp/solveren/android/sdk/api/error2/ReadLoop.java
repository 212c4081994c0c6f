/*
 * Reads text messages from the message server on a thread started by SocketClient.openSink. It
 * registers the client's channel for reads on the client's selector, decodes incoming bytes with
 * the given charset, splits the text at the delimiter and passes each message without the
 * delimiter to listener.onData. Channel and selector are shared with SocketClient: when the server
 * ends the stream or a read fails, the loop closes the client and calls onEnd, while a close from
 * the other side ends select with ClosedSelectorException.
 */
package jp.solveren.android.sdk.api.error2;

import java.io.IOException;
import java.net.SocketException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.channels.ClosedSelectorException;
import java.nio.channels.SelectionKey;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;
import java.util.Iterator;

import jp.solveren.android.sdk.infrastructure.Logger;

/**
 * メッセージサーバから流れてくるデータの読み込み処理。
 */
final class ReadLoop implements Runnable {
    final SocketClient client;
    final Charset charset;
    final String delimiter;
    final OutputSink.SinkListener listener;

    ReadLoop(SocketClient client, Charset charset, String delimiter, OutputSink.SinkListener listener) {
        this.client = client;
        this.charset = charset;
        this.delimiter = delimiter;
        this.listener = listener;
    }

    @Override
    public final void run() {
        try {
            // Registering needs the channel in non-blocking mode, which openSink sets before
            // starting this thread.
            client.channel.register(client.selector, SelectionKey.OP_READ);
            final StringBuilder inputBuffer = new StringBuilder();
            final ByteBuffer buf = ByteBuffer.allocate(2048);
            ((Buffer) buf).flip();
            // Malformed or unmappable bytes become replacement characters instead of stopping the
            // loop with an exception.
            final CharsetDecoder decoder = charset.newDecoder()
                    .onMalformedInput(CodingErrorAction.REPLACE)
                    .onUnmappableCharacter(CodingErrorAction.REPLACE);
            final CharBuffer chars = CharBuffer.allocate(2048);
            while (client.selector.select() > 0) {
                Iterator<SelectionKey> it = client.selector.selectedKeys().iterator();
                while (it.hasNext()) {
                    it.next();
                    it.remove();
                    // compact moves bytes not yet decoded to the start and readies the buffer so
                    // the next read appends after them.
                    buf.compact();
                    int readBytes = client.channel.read(buf);
                    // read returns -1 when the stream has ended, so the loop closes the client and
                    // reports the end once.
                    if (readBytes < 0) {
                        // The server closed the connection.
                        client.close();
                        listener.onEnd();
                        return;
                    }
                    if (readBytes >= 0) {
                        ((Buffer) buf).flip();
                        // Bytes of an incomplete character are kept in buf for the next read.
                        CoderResult result;
                        do {
                            ((Buffer) chars).clear();
                            // endOfInput is false so a partial multi-byte character stays in buf;
                            // decoding repeats while more than the 2048 chars fit was produced.
                            result = decoder.decode(buf, chars, false);
                            ((Buffer) chars).flip();
                            inputBuffer.append(chars);
                        } while (result.isOverflow());
                        int position;
                        // With delimiter "\n" and buffered text "a\nbc", onData receives "a" and
                        // "bc" waits for the next delimiter.
                        while ((position = inputBuffer.indexOf(delimiter)) != -1) {
                            listener.onData(inputBuffer.substring(0, position));
                            inputBuffer.delete(0, position + delimiter.length());
                        }
                    }
                }
            }
        } catch (ClosedSelectorException e) {
            /* closeにより発生する例外は無視 */
        } catch (IOException e) {
            // A SocketException with the message "Bad file number" ends the loop without closing,
            // logging or onEnd; other IOExceptions do all three.
            if (!(e instanceof SocketException) || !e.getMessage().equals("Bad file number")) {
                client.close();
                Logger.postReleaseError(e.getMessage(), e);
                listener.onEnd();
            }
        }
    }
}
