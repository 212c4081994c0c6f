package jp.solveren.android.sdk.ui.commonheader;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The base class of header.
 */
public abstract class HeaderBase extends LinearLayout {
    /**
     * Cancel listener of this header.
     */
    public interface CancelListener {
        /**
         * Invoked on cancel.
         */
        void onCancel();
    }

    /**
     * Possible cancel button types.
     */
    public static final class CancelButtonType {
        /**
         * Close button type.
         */
        public static final int CLOSE = 1;

        /**
         * Back button type.
         */
        public static final int BACK = 2;

        /**
         * Only int constants live here; 0 is neither type, and it is what SdkCommonHeader reports
         * before a type is set.
         */
        protected CancelButtonType() {
        }
    }

    /**
     * Null until set; getOnCancelListener returns null in that case.
     */
    private CancelListener cancelListener;

    public HeaderBase(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Get cancel button type of this header.
     *
     * @return cancel button type
     */
    public abstract int getCancelButtonType();

    /**
     * Get the cancel listener registered to this header.
     */
    public CancelListener getOnCancelListener() {
        return cancelListener;
    }

    /**
     * Register cancel listener to this header.
     *
     * @param cancelListener cancel listener
     */
    public void setOnCancelListener(CancelListener cancelListener) {
        // Replaces any earlier listener; passing null clears it.
        this.cancelListener = cancelListener;
    }
}
