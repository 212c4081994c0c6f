/*
 * Contract for audio encoders: they receive captured AudioBuffer events, publish EncodedFrame
 * results, and can be started, stopped and given a new bitrate.
 */
package jp.solveren.android.sdk.domain.encode;

import jp.solveren.android.sdk.domain.capture.AudioBuffer;
import jp.solveren.android.sdk.domain.event.Listener;
import jp.solveren.android.sdk.domain.event.Publisher;

public interface AudioEncoder extends Listener<AudioBuffer>, Publisher<EncodedFrame> {

    void start();

    /**
     * エンコーダを停止する。
     */
    void stop();

    void setBitrate(int bitrate);
}
