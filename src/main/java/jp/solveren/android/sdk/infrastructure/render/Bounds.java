package jp.solveren.android.sdk.infrastructure.render;

/**
 * An immutable rectangle in absolute coordinates, given by its top-left and bottom-right points.
 */
public final class Bounds {

    /**
     * The points are stored as given, with no check that left ≤ right or top ≤ bottom.
     */
    public Bounds(Point leftTop, Point rightBottom) {
        this.leftTop = leftTop;
        this.rightBottom = rightBottom;
    }

    public final int getLeft() {
        return this.leftTop.getX();
    }

    public final int getTop() {
        return this.leftTop.getY();
    }

    public final int getRight() {
        return this.rightBottom.getX();
    }

    public final int getBottom() {
        return this.rightBottom.getY();
    }

    /**
     * The fields are final, but the Point objects are shared with the caller.
     */
    private final Point leftTop;
    private final Point rightBottom;

}
