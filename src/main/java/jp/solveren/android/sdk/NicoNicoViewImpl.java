/*
 * Wraps a Rect that gives a view's position.
 */
package jp.solveren.android.sdk;

import android.graphics.Rect;

/**
 * {@link NicoNicoView}の実装です。
 */
public final class NicoNicoViewImpl implements NicoNicoView {
    
    private Rect viewPosition;
    
    /**
     * The Rect reference is kept and returned as is, so later edits to it show through
     * getViewPosition.
     */
    public NicoNicoViewImpl(Rect viewPosition) {
        this.viewPosition = viewPosition;
    }
    
    @Override
    public final Rect getViewPosition() {
        return viewPosition;
    }
}
