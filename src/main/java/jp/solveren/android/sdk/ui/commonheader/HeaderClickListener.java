/*
 * Turns a click on the header's left button into a back press on the nearest enclosing
 * FlowViewAnimator.
 */
package jp.solveren.android.sdk.ui.commonheader;

import android.view.View;

import jp.solveren.android.sdk.ui.flow.FlowViewAnimator;

final class HeaderClickListener implements View.OnClickListener {
    final SdkCommonHeader header;

    HeaderClickListener(SdkCommonHeader inner) {
        header = inner;
    }

    @Override
    public final void onClick(View view) {
        // Walk up the view hierarchy to the nearest flow animator
        for (View parent = view; parent != null; parent = parent.getParent() instanceof View ? (View) parent.getParent() : null) {
            // Only the first animator found gets the back press; with none up to the root, the
            // click does nothing.
            if (parent instanceof FlowViewAnimator) {
                ((FlowViewAnimator) parent).onBackPressed(header);
                break;
            }
        }
    }
}
