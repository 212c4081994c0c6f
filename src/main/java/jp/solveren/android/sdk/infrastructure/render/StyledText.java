/*
 * Immutable pairing of a text string with the TextStyle to draw it in.
 */
package jp.solveren.android.sdk.infrastructure.render;

public final class StyledText {

    public final TextStyle getStyle() {
        return this.style;
    }

    public final String getText() {
        return this.text;
    }

    public StyledText(String text, TextStyle style) {
        this.style = style;
        this.text = text;
    }

    private final TextStyle style;
    private final String text;

}
