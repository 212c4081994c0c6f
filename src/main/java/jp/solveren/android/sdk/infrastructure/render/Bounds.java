package jp.solveren.android.sdk.infrastructure.render;

/**
 * An immutable rectangle in absolute coordinates, given by its top-left and bottom-right points.
 */
public final class Bounds {

    public Bounds(Point2 leftTop, Point2 rightBottom) {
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

    private final Point2 leftTop;
    private final Point2 rightBottom;

}
