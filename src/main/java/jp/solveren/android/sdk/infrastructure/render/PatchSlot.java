/*
 * A rectangular free area inside a PatchBand that takes exactly one slice. patch uploads the
 * slice's pixels into the band's texture layer at the slot's position. On success, it records the
 * placed part in the result and keeps a rectangle of the placed size. The band reads that
 * rectangle through getPatchedRect to update its extents.
 */
package jp.solveren.android.sdk.infrastructure.render;

import jp.solveren.android.sdk.infrastructure.Logger;

public class PatchSlot extends Layered {

    public PatchSlot(PatchBand band, int left, int top, int right, int bottom) {
        super(band, band.getLayer(), left, top, right, bottom);
    }

    public PatchSlot(PatchBand band, Bounds bounds) {
        super(band, band.getLayer(), bounds);
    }

    public final PlacedPatch getPatchedRect() {
        if (!this.patched) {
            throw new IllegalStateException("getPatchedRect called before patch.");
        }
        return this.patchedRect;
    }

    public final void patch(PatchSliceResult result) {
        Slice patchedSlice = result.getPatchedSlice();
        if (!canPatch(patchedSlice)) {
            Logger.postReleaseError("could not patch");
        } else {
            PlacedPatch placedPatch = null;
            // The copied width is clamped to the slot width. Since canPatch already requires the
            // slice to fit, this is normally the slice width.
            int tileSizeX = getWidth() > patchedSlice.getWidth() ? patchedSlice.getWidth() : getWidth();
            TextImage bmp = patchedSlice.getImage();
            // The source rectangle is the slice shifted by the text image's left and top. Several
            // text images can be drawn into one bitmap at different y offsets.
            SourceRegion sliceBounds = new SourceRegion(patchedSlice, patchedSlice.getLeft() + bmp.getLeft(), patchedSlice.getTop() + bmp.getTop(), patchedSlice.getLeft() + tileSizeX + bmp.getLeft(), bmp.getTop() + patchedSlice.getBottom());
            PlacedPatch newFragment = new PlacedPatch((PatchBand) getParent(), sliceBounds, getLayer(), RegionFactory.createRect(0, 0, tileSizeX, patchedSlice.getHeight(), this));
            // If the upload reports a GL error, the slot stays unpatched and nothing is added to
            // the result.
            if (TextureUploader.uploadTile(getLayer(), bmp.getBitmap(), this, sliceBounds)) {
                placedPatch = newFragment;
            }
            if (placedPatch != null) {
                this.patched = true;
                Bounds placedRect = RegionFactory.createRect(0, 0, placedPatch.getWidth(), placedPatch.getHeight(), this);
                result.addPart((PatchBand) getParent(), placedPatch);
                // This rectangle has no source region. It only records the absolute position and
                // size of the placed area.
                this.patchedRect = new PlacedPatch((PatchBand) getParent(), null, getLayer(), placedRect);
            }
        }
    }

    public final boolean canPatch(Slice orig) {
        // Once patched, the slot refuses every further slice.
        return !this.patched && orig.getWidth() <= getWidth() && orig.getHeight() <= getHeight();
    }

    public final boolean isPatched() {
        return this.patched;
    }

    private static final String logTag = PatchSlot.class.getSimpleName();
    private boolean patched;
    private PlacedPatch patchedRect;

}
