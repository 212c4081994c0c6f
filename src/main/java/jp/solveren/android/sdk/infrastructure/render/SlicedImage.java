/*
 * Wraps a TextImage in bounds of the same size at the origin. It cuts the image into slices once,
 * at construction, with the given PatchSlicer, and keeps that list for its whole life.
 */
package jp.solveren.android.sdk.infrastructure.render;

import java.util.List;

import jp.solveren.android.sdk.infrastructure.Logger;

public class SlicedImage extends BoundedItem<SlicedImage> {

    public SlicedImage(TextImage text, PatchSlicer slicer) {
        super(null, 0, 0, text.getWidth(), text.getHeight());
        this.image = text;
        // image must already be set here: the slicer receives this object mid-construction, and
        // each Slice reads getImage from it.
        this.slices = slicer.slice(this);
        Logger.i(SlicedImage.logTag, String.format("w=%d, h=%d, slices=%d", text.getWidth(), text.getHeight(), this.slices.size()));
    }

    public final TextImage getImage() {
        return this.image;
    }

    public final List<Slice> getSlices() {
        return this.slices;
    }

    private static final String logTag = SlicedImage.class.getSimpleName();

    private final TextImage image;
    private final List<Slice> slices;

}
