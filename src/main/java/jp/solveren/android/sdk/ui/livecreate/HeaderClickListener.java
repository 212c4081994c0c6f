/*
 * Walks up from the clicked view through its View ancestors to the first FlowViewAnimator and asks
 * it to go back from the header. If no such ancestor is found, the click does nothing.
 */
package jp.solveren.android.sdk.ui.livecreate;

import android.view.View;

import jp.solveren.android.sdk.ui.flow.FlowViewAnimator;

final class HeaderClickListener implements View.OnClickListener {
    final SdkLiveCreateHeader header;

    HeaderClickListener(SdkLiveCreateHeader header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        for (View t = v; t != null; t = t.getParent() instanceof View ? (View) t.getParent() : null) {
            if (t instanceof FlowViewAnimator) {
                ((FlowViewAnimator) t).onBackPressed(header);
                break;
            }
        }
    }
}
