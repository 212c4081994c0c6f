/*
 * Receives H.264 access units and forwards them through the RtmpLivePublisher. A lone SPS or PPS
 * unit is stored in the frame builder and may trigger the one-time decoder config send. Any other
 * unit becomes a frame, marked as a key frame when it contains an IDR picture, and is dropped
 * while SPS or PPS is still missing.
 */
package jp.solveren.android.sdk.domain.publisher;

import java.util.List;

import jp.solveren.android.sdk.domain.encode.AccessUnit;
import jp.solveren.android.sdk.domain.event.Listener;
import jp.solveren.android.sdk.domain.event.Payload;
import jp.solveren.android.sdk.infrastructure.nalunit.NalPictureType;
import jp.solveren.android.sdk.infrastructure.nalunit.NalUnit;

final class VideoFrameCallback implements Listener {

    final RtmpLivePublisher publisher;

    VideoFrameCallback(final RtmpLivePublisher publisher) {
        this.publisher = publisher;
    }

    @Override
    public final void onEvent(final Payload p) {
        final AccessUnit accessUnit = (AccessUnit) p;
        // Uses the same lock as start and stop, and frameBuilder is non-null whenever publishing
        // is true.
        synchronized (this.publisher) {
            if (!this.publisher.publishing) {
                return;
            }
            final List<NalUnit> nalUnits = accessUnit.getNalUnits();

            // SPS/PPS
            if (nalUnits.size() == 1) {
                final NalUnit nalUnit = nalUnits.get(0);
                if (nalUnit.getType() == NalPictureType.SPS) {
                    this.publisher.frameBuilder.setSps(nalUnit.getData());
                    this.publisher.sendDecoderConfig();
                    return;
                } else if (nalUnit.getType() == NalPictureType.PPS) {
                    this.publisher.frameBuilder.setPps(nalUnit.getData());
                    this.publisher.sendDecoderConfig();
                    return;
                }
            }

            // IDR ピクチャを含むか判定
            final long timestamp = accessUnit.getTimestamp();
            boolean idrPicture = false;
            for (final NalUnit nalUnit : nalUnits) {
                if (nalUnit.getType() == NalPictureType.IDR_PIC) {
                    idrPicture = true;
                    break;
                }
            }
            // Null until both SPS and PPS have arrived, and then the frame is skipped.
            final byte[] frame = this.publisher.frameBuilder.buildFrame(nalUnits, idrPicture);
            if (frame != null) {
                this.publisher.rtmpPublisher.sendAvcFrame(frame, idrPicture, timestamp);
            }
        }
    }
}
