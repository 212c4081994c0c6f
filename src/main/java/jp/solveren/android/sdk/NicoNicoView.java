/*
 * Contract for a view that reports its position as an android Rect.
 */
package jp.solveren.android.sdk;

import android.graphics.Rect;

public interface NicoNicoView {
    public Rect getViewPosition();
}
