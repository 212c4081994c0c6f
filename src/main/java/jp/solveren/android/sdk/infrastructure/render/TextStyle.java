/*
 * Style values the renderer reads: text color, font size, and whether to draw an outline box with
 * a margin.
 */
package jp.solveren.android.sdk.infrastructure.render;

public interface TextStyle {
    int getColor();
    int getSize();
    boolean hasOutline();
}
