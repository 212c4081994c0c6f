/*
 * Lets a nested scroll area keep a drag. On touch down it tells each ScrollView ancestor not to
 * intercept, and on up or cancel it lifts that request again.
 */
package jp.solveren.android.sdk.ui.livecreate;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

final class ScrollTouchListener implements View.OnTouchListener {
    final LiveChannelView owner;

    ScrollTouchListener(LiveChannelView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Each step tests the current view's parent, so a ScrollView is reached as a parent.
            // The walk stops at the first parent that is null or not a View, such as the root.
            for (View t = v; t.getParent() != null && t.getParent() instanceof View; t = (View) t.getParent()) {
                if (t.getParent() instanceof ScrollView) {
                    t.getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            for (View t = v; t.getParent() != null && t.getParent() instanceof View; t = (View) t.getParent()) {
                if (t.getParent() instanceof ScrollView) {
                    t.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        // Returns false so the touched view still handles the event itself.
        return false;
    }
}
