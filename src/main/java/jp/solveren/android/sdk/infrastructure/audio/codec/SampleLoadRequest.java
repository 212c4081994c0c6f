package jp.solveren.android.sdk.infrastructure.audio.codec;

/**
 * One request to decode a sound file, identified by the sample id it was loaded under.
 */
public final class SampleLoadRequest {

    private final int sampleId;
    private final String path;
    private final boolean workaroundEnabled;

    public SampleLoadRequest(int sampleId, String path, boolean workaroundEnabled) {
        this.sampleId = sampleId;
        this.path = path;
        this.workaroundEnabled = workaroundEnabled;
    }

    public int getSampleId() {
        return sampleId;
    }

    /**
     * The index the decoded chunk is tagged with: the sample id.
     */
    public int getIndex() {
        // Returns the same value as getSampleId, so each decoded chunk maps back to the sample
        // that requested it.
        return sampleId;
    }

    public String getPath() {
        return path;
    }

    public boolean isWorkaroundEnabled() {
        return workaroundEnabled;
    }
}
