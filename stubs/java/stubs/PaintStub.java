package stubs;

import android.graphics.Paint;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowPaint;

/**
 * Stand-in for the font metrics a device's font gives, which Robolectric's legacy Paint leaves at
 * zero (a Robolectric shadow, registered in src/test/resources/robolectric.properties): the
 * metrics scale with the text size as a plain sans-serif font's do. Everything else stays
 * Robolectric's Paint.
 */
@Implements(Paint.class)
public class PaintStub extends ShadowPaint {

    @RealObject
    private Paint paint;

    @Implementation
    protected float getFontMetrics(Paint.FontMetrics metrics) {
        float size = paint.getTextSize();
        if (metrics != null) {
            // Fixed ratios, any typeface; Android measures the Paint's font.
            metrics.top = -1.06f * size;
            metrics.ascent = -0.93f * size;
            metrics.descent = 0.24f * size;
            metrics.bottom = 0.27f * size;
            metrics.leading = 0f;
        }
        return 1.17f * size;
    }
}
