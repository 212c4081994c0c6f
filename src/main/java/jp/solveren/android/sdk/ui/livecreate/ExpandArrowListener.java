/*
 * Reacts to the detail panel sliding open or shut by flipping the arrow icon, and holds the
 * description field at a fixed height while the panel closes.
 */
package jp.solveren.android.sdk.ui.livecreate;

import android.view.ViewGroup;

import jp.solveren.android.sdk.R;

final class ExpandArrowListener implements PanelSlideController.PanelSlideListener {
    final LiveCreateView owner;

    ExpandArrowListener(LiveCreateView owner) {
        this.owner = owner;
    }

    @Override
    public final void onOpen() {
        owner.detailArrowImage.setImageResource(R.drawable.niconico_sdk_prefix_arrow_up);
    }

    @Override
    public final void onClose() {
        owner.detailArrowImage.setImageResource(R.drawable.niconico_sdk_prefix_arrow_down);
        // Pins the description box at its current measured height so it keeps its size while the
        // panel slides shut; onClosed releases it to WRAP_CONTENT afterwards.
        owner.descriptionEdit.getLayoutParams().height = owner.descriptionEdit.getMeasuredHeight();
        owner.descriptionEdit.requestLayout();
    }

    @Override
    public final void onClosed() {
        // Restores natural sizing once the panel is fully closed.
        owner.descriptionEdit.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        owner.descriptionEdit.requestLayout();
    }
}
