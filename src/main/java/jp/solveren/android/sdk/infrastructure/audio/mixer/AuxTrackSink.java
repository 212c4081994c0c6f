/*
 * Forwards each chunk an aux-track client reads to the native mixer's aux track for its slot,
 * passing the client's end-of-stream flag, then stores that client's current left and right volume
 * for the slot; zero-byte reads are ignored.
 */
package jp.solveren.android.sdk.infrastructure.audio.mixer;

import java.nio.ByteBuffer;

import jp.solveren.android.sdk.infrastructure.audio.ByteBufferReader;

final class AuxTrackSink implements ByteBufferReader {
    final TrackMixer mixer;
    final int trackNo;

    AuxTrackSink(TrackMixer mixer, int trackNo) {
        this.mixer = mixer;
        this.trackNo = trackNo;
    }

    @Override public void read(ByteBuffer src, int offset, int numOfBytesToRead, int numOfBytesInBuffer) {
        if (numOfBytesToRead > 0) {
            mixer.nativeMixer.setAuxTrackParameter(trackNo, src, offset, numOfBytesToRead, mixer.clientsByType[trackNo].hasReachedEOS());
            mixer.nativeMixer.setAuxTrackVolume(trackNo, mixer.clientsByType[trackNo].getLeftVolume(), mixer.clientsByType[trackNo].getRightVolume());
        }
    }
}
