package jp.solveren.android.sdk.infrastructure;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.solveren.android.sdk.domain.encode.AccessUnitCollector;
import jp.solveren.android.sdk.infrastructure.nalunit.NalUnit;

/**
 * The H.264 split: slices are grouped into pictures by the first ue(v) of their slice header
 * (first_mb_in_slice), which the native library decodes.
 */
@RunWith(RobolectricTestRunner.class)
public class NalUnitTest {

    private final List<Integer> unitSizes = new ArrayList<>();
    /**
     * Each completed picture is reported with the number of NAL units in it.
     */
    private final AccessUnitCollector collector = new AccessUnitCollector(units -> unitSizes.add(units.size()));

    /**
     * Takes ints so bytes above 0x7F can be written as plain literals; the cast keeps the low 8
     * bits.
     */
    private void add(int... bytes) {
        byte[] data = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            data[i] = (byte) bytes[i];
        }
        collector.addNalUnit(new NalUnit(data));
    }

    @Test
    public void sliceStartingAtMacroblockZeroBeginsNewPicture() {
        add(0x41, 0x88, 0x00);       // non-IDR slice, first_mb_in_slice 0 ("1")
        add(0x41, 0x30, 0x00);       // same picture, first_mb_in_slice 5 ("00110")
        // A picture is only handed out once the first slice of the next one arrives, so two slices
        // give nothing yet.
        assertEquals(0, unitSizes.size());
        add(0x41, 0x88, 0x00);       // next picture
        assertEquals(1, unitSizes.size());
        // The picture handed out holds both slices of the first picture.
        assertEquals(2, (int) unitSizes.get(0));
    }
}
