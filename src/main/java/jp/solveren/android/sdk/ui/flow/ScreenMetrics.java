package jp.solveren.android.sdk.ui.flow;

import android.view.Gravity;

/**
 * The popup's rectangle: the screen's width and the height below the status bar, placed at the
 * top left corner y pixels down.
 */
public final class ScreenMetrics {

    private final int width;
    private final int height;
    private final int y;

    public ScreenMetrics(int width, int height, int y) {
        this.width = width;
        this.height = height;
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getGravity() {
        // Anchored at the top left with x always 0, so y alone sets how far down the popup sits.
        return Gravity.TOP | Gravity.LEFT;
    }

    public int getX() {
        return 0;
    }

    public int getY() {
        return y;
    }
}
