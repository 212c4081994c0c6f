/*
 * Quintic ease-out f(t) = (t-1)^5 + 1, so 0 maps to 0, 0.5 to 0.96875 and 1 to 1.
 */
package jp.solveren.android.sdk.ui.viewpager;

import android.view.animation.Interpolator;

final class ScrollInterpolator implements Interpolator {
    @Override
    public final float getInterpolation(float t) {
        t -= 1;
        return t * (t * t * t * t) + 1;
    }
}
