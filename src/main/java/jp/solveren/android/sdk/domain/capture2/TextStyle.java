/*
 * Mutable CaptureSettings holding text colour, stroke width, DPI, font size, frame rate and
 * placement. The defaults are opaque white, stroke 3, 72 DPI, size 16, top-left alignment and 10
 * fps. Placement is either an explicit x/y point or one of four corner alignments, and positionSet
 * records which one applies. accept reports that single placement to a Visitor, and the getters
 * feed the capture code, such as CameraCapture's frame-rate handling.
 */
package jp.solveren.android.sdk.domain.capture2;

import android.graphics.Color;

public final class TextStyle implements CaptureSettings {

    /**
     * Sentinel marking a coordinate as not given. x and y themselves start at 0, not at this
     * value.
     */
    private static float UNSET = -Float.MAX_VALUE;

    private float strokeWidth = 3f;

    private int alpha = 255;

    private int red = 255;

    private int green = 255;

    private int blue = 255;

    private float dpiX = 72;

    private float dpiY = 72;

    private int alignment = CaptureSettings.Alignment.TOP_LEFT;

    private float fontSize = 16f;

    private boolean positionSet = false;

    private float x;

    private float y;

    private int frameRate = 10;

    private float unsetValue = -Float.MAX_VALUE;

    /**
     * True when either coordinate equals UNSET, so passing UNSET to setX or setY switches back to
     * alignment placement.
     */
    private boolean isPositionUnset() {
        return x == UNSET || y == UNSET;
    }

    @Override
    public final float getStrokeWidth() {
        return strokeWidth;
    }

    public final void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    /**
     * Choosing an alignment discards any explicit point until setX or setY is called again.
     */
    public final void setGravity(int alignment) {
        this.positionSet = false;
        this.alignment = alignment;
    }

    public final void setColor(int red, int green, int blue) {
        // Alpha is forced back to fully opaque on every call; getArgb packs the four components
        // with Color.argb.
        this.alpha = 255;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    @Override
    public final void accept(CaptureSettings.Visitor visitor) {
        // An explicit point takes precedence over the alignment. Alignment 0, or a constant whose
        // table slot is 0, makes no call on the visitor. The alignment must lie between 1 and the
        // number of Alignment values, or the table lookup goes out of range.
        if (positionSet) {
            visitor.setPosition(x, y);
        } else if (alignment != 0) {
            switch (TextAlignmentSwitch.CASE_INDEX[alignment - 1]) {
                case 1:
                    visitor.setTopLeft(fontSize);
                    break;
                case 2:
                    visitor.setTopRight(fontSize);
                    break;
                case 3:
                    visitor.setBottomLeft(fontSize);
                    break;
                case 4:
                    visitor.setBottomRight(fontSize);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public final int getAlpha() {
        return alpha;
    }

    public final void setDpiX(float dpiX) {
        this.dpiX = dpiX;
    }

    public final void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    @Override
    public final int getRed() {
        return red;
    }

    public final void setDpiY(float dpiY) {
        this.dpiY = dpiY;
    }

    @Override
    public final int getGreen() {
        return green;
    }

    public final void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    @Override
    public final int getBlue() {
        return blue;
    }

    /**
     * For example, setX(10) with y still at its initial 0 makes positionSet true, and accept then
     * reports (10, 0); setX(UNSET) turns it off again.
     */
    public final void setX(float value) {
        this.x = value;
        this.positionSet = !isPositionUnset();
    }

    @Override
    public final float getDpiX() {
        return dpiX;
    }

    public final void setY(float value) {
        this.y = value;
        this.positionSet = !isPositionUnset();
    }

    @Override
    public final float getDpiY() {
        return dpiY;
    }

    @Override
    public final int getFrameRate() {
        return frameRate;
    }

    public final int getArgb() {
        return Color.argb(alpha, red, green, blue);
    }

    public final int getAlignment() {
        return alignment;
    }

    public final float getFontSize() {
        return fontSize;
    }

    public final float getX() {
        return x;
    }

    public final float getY() {
        return y;
    }
}
