/*
 * Immutable integer x/y pair, used for the absolute corners RegionFactory produces.
 */
package jp.solveren.android.sdk.infrastructure.render;

public final class Point {

    public final int getX() {
        return this.x;
    }

    public final int getY() {
        return this.y;
    }

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    private final int x;
    private final int y;

}
