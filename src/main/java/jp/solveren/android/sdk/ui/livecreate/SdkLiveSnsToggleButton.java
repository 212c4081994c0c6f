/*
 * Toggle button that fades to 0.3 alpha when disabled and returns to the alpha it had at
 * construction when enabled again.
 */
package jp.solveren.android.sdk.ui.livecreate;

import android.content.Context;
import android.util.AttributeSet;

public class SdkLiveSnsToggleButton extends SdkToggleButton {
    /**
     * Read after the superclass constructor has applied the XML attributes, so it holds the alpha
     * given in the layout.
     */
    private final float originalAlpha = getAlpha();

    public SdkLiveSnsToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setEnabled(boolean enable) {
        super.setEnabled(enable);
        if (enable) {
            setAlpha(this.originalAlpha);
        } else {
            setAlpha(0.3f);
        }
    }
}
