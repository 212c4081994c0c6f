/*
 * Receives each AAC frame from the codec. When a debug file is open, it writes the frame there
 * behind a 7-byte ADTS header. Then, if a sink is set, it forwards the frame as an AudioSample
 * carrying the oldest timestamp queued by AacEncoder.read.
 */
package jp.solveren.android.sdk.domain.encode;

import java.io.IOException;

import jp.solveren.android.sdk.infrastructure.Logger;

final class AudioDataHandler implements jp.solveren.android.sdk.infrastructure.audio.codec.AacEncoder.EncoderCallback {

    final AacEncoder encoder;

    AudioDataHandler(final AacEncoder encoder) {
        this.encoder = encoder;
    }

    @Override
    public final void onEncoded(final byte[] data) {
        if (encoder.debugOutput != null) {
            try {
                // ADTS header
                byte[] headerData = new byte[7];
                // The 13-bit frame length includes the header: a 300-byte frame gives 307, stored
                // as 307>>11 = 0 in byte 3, (307 & 0x7ff)>>3 = 38 in byte 4, and 307 & 7 = 3
                // shifted into the top of byte 5.
                int aacFrameLength = data.length + headerData.length;
                headerData[0] = (byte) 0xFF;
                headerData[1] = (byte) 0xF1;
                headerData[2] = (byte) 0x10;
                headerData[3] = (byte) (0x80 + (aacFrameLength >> 11));
                headerData[4] = (byte) ((aacFrameLength & 0x7ff) >> 3);
                headerData[5] = (byte) (((aacFrameLength & 7) << 5) + 0x1f);
                headerData[6] = (byte) 0xFC;
                encoder.debugOutput.write(headerData, 0, headerData.length);
                encoder.debugOutput.write(data, 0, data.length);
            } catch (IOException e) {
                Logger.postReleaseError(e.getMessage(), e);
            }
        }
        if (encoder.sink != null) {
            // The first frame of a run goes out with timestamp 0 and takes no queued entry; after
            // that, an empty queue drops the frame and reports onStopped.
            if (encoder.timestampsEnabled) {
                synchronized (encoder.timestamps) {
                    Long timestamp = encoder.timestamps.poll();
                    if (timestamp == null) {
                        Logger.postReleaseError("timestampQueue is empty");
                        encoder.listener.onStopped();
                    } else {
                        encoder.sink.onEvent(new AudioSample(data, timestamp));
                    }
                }
            } else {
                encoder.sink.onEvent(new AudioSample(data, 0));
                encoder.timestampsEnabled = true;
            }
        }
    }
}
