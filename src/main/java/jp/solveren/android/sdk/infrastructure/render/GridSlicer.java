/*
 * Cuts an image into a grid of rectangular slices no larger than the configured tile size, emitted
 * column by column, top to bottom within each column.
 */
package jp.solveren.android.sdk.infrastructure.render;

import java.util.ArrayList;
import java.util.List;

public final class GridSlicer implements PatchSlicer {

    public GridSlicer(int sliceWidth, int sliceHeight) {
        this.tileWidth = sliceWidth;
        this.tileHeight = sliceHeight;
    }

    @Override
    public final List<Slice> slice(SlicedImage text) {
        List<Slice> grid = new ArrayList<Slice>();
        // Tiles are clamped to the image size, so an image smaller than one tile yields a single
        // slice covering all of it.
        int tileSizeX = Math.min(this.tileWidth, text.getWidth());
        int tileSizeY = Math.min(this.tileHeight, text.getHeight());
        // Example: width 300 with tile width 128 gives ceil(300/128) = 3 columns. The Math.min
        // below trims the last column to span 256 to 300.
        int tileCountX = (int) Math.ceil(((double) text.getWidth()) / ((double) tileSizeX));
        int tileCountY = (int) Math.ceil(((double) text.getHeight()) / ((double) tileSizeY));
        for (int tileX = 0; tileX < tileCountX; tileX++) {
            for (int tileY = 0; tileY < tileCountY; tileY++) {
                // Coordinates are image-relative, and RegionFactory offsets them by the image's
                // position.
                Bounds tileBounds = RegionFactory.createRect(tileSizeX * tileX, tileSizeY * tileY, Math.min((tileX + 1) * tileSizeX, text.getWidth()), Math.min((tileY + 1) * tileSizeY, text.getHeight()), text);
                grid.add(new Slice(text, tileBounds));
            }
        }
        return grid;
    }

    private final int tileHeight;
    private final int tileWidth;

}
