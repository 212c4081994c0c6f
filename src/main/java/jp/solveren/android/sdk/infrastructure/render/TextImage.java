/*
 * Records where rendered text sits inside a possibly shared bitmap. Its bounds start at x 0 and
 * the given top y and extend by the given width and height. The text and the bitmap are kept
 * alongside.
 */
package jp.solveren.android.sdk.infrastructure.render;

import android.graphics.Bitmap;

/**
 * テキストの画像。
 */
public final class TextImage extends BoundedItem<TextImage> {

    public TextImage(String text, Bitmap bitmap, int top, int width, int height) {
        super(null, 0, top, width + 0, top + height);
        this.text = text;
        this.bitmap = bitmap;
    }

    public final String getText() {
        return this.text;
    }

    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    private final String text;
    private final Bitmap bitmap;

}
