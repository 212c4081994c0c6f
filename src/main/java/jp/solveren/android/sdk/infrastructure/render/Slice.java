/*
 * One rectangular piece of a SlicedImage. It holds its bounds within the image and the image's
 * TextImage, so its pixels can be found when it is uploaded.
 */
package jp.solveren.android.sdk.infrastructure.render;

/**
 * テキスト要素の分割した一つを表現した要素。
 */
public final class Slice extends BoundedItem<SlicedImage> {

    public Slice(SlicedImage text, int left, int top, int right, int bottom) {
        super(text, left, top, right, bottom);
        this.image = text.getImage();
    }

    public Slice(SlicedImage text, Bounds bounds) {
        super(text, bounds);
        this.image = text.getImage();
    }

    public final TextImage getImage() {
        return this.image;
    }

    private final TextImage image;

}
