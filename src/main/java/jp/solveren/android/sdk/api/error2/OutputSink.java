/*
 * Declares a text sink that is opened with a charset, an expected length string and a
 * SinkListener, written through writeText, and closed. The listener has start, data and end
 * callbacks.
 */
package jp.solveren.android.sdk.api.error2;

import java.io.IOException;
import java.nio.charset.Charset;

public interface OutputSink {
    void openSink(Charset charset, String expectedLength, SinkListener sinkListener);

    void writeText(String text, Charset charset, String name) throws IOException;

    void close();

    interface SinkListener {
        void onStart();
        void onData(String s);
        void onEnd();
    }
}
