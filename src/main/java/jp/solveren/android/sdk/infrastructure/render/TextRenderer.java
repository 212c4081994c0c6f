/*
 * Draws multi-line text into a region of an existing bitmap, and measures the space such text
 * needs. Each call splits the text into lines and builds a Paint from the style with a contrasting
 * shadow. Width is the widest line; height is one line height plus lineSpacing for every later
 * line. renderText adds a margin and a sub-pixel offset when the style has an outline. drawText
 * clears the target area, optionally strokes a box, draws each line, and returns a TextImage
 * describing the drawn area.
 */
package jp.solveren.android.sdk.infrastructure.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import jp.solveren.android.sdk.api.util.Strings;

public final class TextRenderer {

    public static Rect measureBounds(String text, int fontSize) {
        String[] lines = Strings.splitLines(text);
        // Only the size affects these numbers. The outline margin is not added, so an outlined
        // renderText occupies 3 px more in each direction.
        TextStyle style = new DefaultTextStyle(Color.WHITE, fontSize, true);
        Paint paint = createPaint(style);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int maxWidth = maxTextWidth(lines, paint);
        int totalHeight = totalHeight(lines, lineHeight(metrics), lineSpacing(style));
        int xOffset = 0;
        int yOffset = 0;
        return new Rect(xOffset, yOffset, xOffset + maxWidth, yOffset + totalHeight);
    }

    public static TextImage renderText(Bitmap output, int y, String text, TextStyle style) {
        TextImage render;
        if (style.hasOutline()) {
            render = drawText(output, y, text, style, outlineMargin, 0.75f);
        } else {
            render = drawText(output, y, text, style, 0, 0.0f);
        }
        return render;
    }

    private static TextImage drawText(Bitmap output, int y, String text, TextStyle style, int pixelMargin, float offset) {
        TextImage image = null;
        String[] lines = Strings.splitLines(text);
        Paint paint = createPaint(style);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int maxWidth = maxTextWidth(lines, paint);
        float lineHeight = lineHeight(metrics);
        float lineSpacing = lineSpacing(style);
        // Nothing is drawn, and null is returned, when the font has no height, every line is
        // empty, or there is no bitmap.
        if (!(lineHeight == 0.0f || maxWidth == 0 || output == null)) {
            int xOffset1 = 0;
            float virtualOffset = offset + xOffset1;
            float yOffset = offset + y;
            int totalHeight = totalHeight(lines, lineHeight, lineSpacing);
            Canvas canvas = new Canvas(output);
            Paint clear = new Paint();
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            // CLEAR mode resets the whole target area, margin included, to transparent, so earlier
            // content in the shared bitmap does not show through.
            canvas.drawRect(xOffset1, y, xOffset1 + maxWidth + pixelMargin, y + totalHeight + pixelMargin, clear);
            // With an outline, a yellow stroked box with a black glow is drawn around the text at
            // the 0.75 px offset.
            if (pixelMargin > 0 && offset > 0.0f) {
                Paint stroke = new Paint();
                stroke.setAntiAlias(true);
                stroke.setColor(Color.YELLOW);
                stroke.setStyle(Paint.Style.STROKE);
                stroke.setStrokeWidth(1.5f);
                stroke.setShadowLayer(2.0f, 0.0f, 0.0f, Color.BLACK);
                canvas.drawRect(virtualOffset, yOffset, virtualOffset + maxWidth, yOffset + totalHeight, stroke);
            }
            float textY = 0.0f;
            for (String line : lines) {
                // metrics.top is negative, so subtracting it moves the baseline down until each
                // line's top sits at its y offset.
                canvas.drawText(line, virtualOffset, yOffset + (textY - metrics.top), paint);
                textY += lineSpacing;
            }
            image = new TextImage(text, output, y, maxWidth + pixelMargin, totalHeight + pixelMargin);
        }
        return image;
    }

    private static float lineSpacing(TextStyle style) {
        // Lines are placed 1.1 times the font size apart; a 20 px font gives 22 px.
        return style.getSize() * 1.1f;
    }

    private static float lineHeight(Paint.FontMetrics metrics) {
        return metrics.bottom - metrics.top;
    }

    private static int totalHeight(String[] lines, float lineHeight, float lineSpacing) {
        // Equals lineHeight plus (n - 1) times lineSpacing, rounded up. Example: 3 lines with
        // height 30 and spacing 22 give 90 - 16 = 74.
        return (int) Math.ceil((lines.length * lineHeight) - ((lines.length - 1) * (lineHeight - lineSpacing)));
    }

    private static int maxTextWidth(String[] lines, Paint paint) {
        float maxWidth = 0.0f;
        for (String line : lines) {
            maxWidth = Math.max(paint.measureText(line), maxWidth);
        }
        return (int) Math.ceil(maxWidth);
    }

    private static Paint createPaint(TextStyle style) {
        Paint paint = new Paint();
        // The shadow contrasts with the text: black text gets a white shadow, and any other color
        // gets a black one.
        if (style.getColor() == Color.BLACK) {
            paint.setShadowLayer(2.0f, 0.0f, 0.0f, Color.WHITE);
        } else {
            paint.setShadowLayer(2.0f, 0.0f, 0.0f, Color.BLACK);
        }
        paint.setTextSize(style.getSize());
        paint.setColor(style.getColor());
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.LEFT);
        return paint;
    }

    private static final int outlineMargin = ((int) Math.ceil(3.0d));

}
