package stubs;

import android.media.MediaExtractor;

import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for a device's MediaExtractor at the end of a track (a Robolectric shadow, registered
 * in src/test/resources/robolectric.properties): once every sample has been read,
 * getSampleTrackIndex answers -1 as a device's does, where Robolectric's keeps answering the
 * selected track. Everything else stays Robolectric's extractor.
 */
@Implements(MediaExtractor.class)
public class MediaExtractorStub extends ShadowMediaExtractor {

    @Implementation
    @Override
    protected int getSampleTrackIndex() {
        int index = super.getSampleTrackIndex();
        if (index < 0) {
            return index;
        }
        int[] positions = ReflectionHelpers.getField(this, "trackSampleReadPositions");
        List<?> tracks = ReflectionHelpers.getField(this, "tracks");
        byte[] samples = ReflectionHelpers.getField(tracks.get(index), "sampleData");
        return positions[index] < samples.length ? index : -1;
    }
}
