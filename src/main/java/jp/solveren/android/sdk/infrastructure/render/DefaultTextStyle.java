package jp.solveren.android.sdk.infrastructure.render;

/**
 * A fixed text style: ARGB colour, size in pixels and whether the text is outlined.
 */
public final class DefaultTextStyle implements TextStyle {

    public DefaultTextStyle(int color, int size, boolean hasOutline) {
        this.color = color;
        this.size = size;
        this.outline = hasOutline;
    }

    @Override
    public int getColor() {
        return this.color;
    }

    @Override
    public int getSize() {
        return this.size;
    }

    @Override
    public boolean hasOutline() {
        return this.outline;
    }

    private final int color;
    private final int size;
    private final boolean outline;

}
