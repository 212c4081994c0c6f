/*
 * Pairs a list of NAL units that form one access unit with a timestamp. The single-unit
 * constructor wraps one unit in a fixed-size list with timestamp 0; VideoEncoder uses it to send
 * SPS and PPS units on their own.
 */
package jp.solveren.android.sdk.domain.encode;

import java.util.Arrays;
import java.util.List;

import jp.solveren.android.sdk.infrastructure.nalunit.NalUnit;

public final class NalUnitFrame implements AccessUnit {

    private final List<NalUnit> nalUnits;
    private final long timestamp;

    public NalUnitFrame(final List<NalUnit> nalUnits, final long timestamp) {
        this.nalUnits = nalUnits;
        this.timestamp = timestamp;
    }

    public NalUnitFrame(final NalUnit nalUnit) {
        this(Arrays.asList(nalUnit), 0);
    }

    @Override
    public final List<NalUnit> getNalUnits() {
        return nalUnits;
    }

    @Override
    public final long getTimestamp() {
        return timestamp;
    }
}
