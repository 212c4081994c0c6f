/*
 * Builds points and rectangles from coordinates relative to a parent item, turning them into
 * absolute ones by adding the parent's left and top.
 */
package jp.solveren.android.sdk.infrastructure.render;

public final class RegionFactory {

    public static Point createPoint(int x, int y) {
        return new Point(x, y);
    }

    public static Point createPointIn(int x, int y, BoundedItem parent) {
        Point pt = createPoint(x, y);
        return createPoint(pt.getX() + parent.getLeft(), pt.getY() + parent.getTop());
    }

    /**
     * Example: left 10, top 5 inside a parent at (100, 40) gives a corner at (110, 45).
     */
    public static Bounds createRect(int left, int top, int right, int bottom, BoundedItem parent) {
        Point ltPt = createPointIn(left, top, parent);
        Point rbPt = createPointIn(right, bottom, parent);
        return new Bounds(ltPt, rbPt);
    }

}
