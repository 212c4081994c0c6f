/*
 * Turns the start and end of the slide-up animation from pushCreatedView into onShowStart and
 * onShowEnd. The flow's listener is read at each event, so a listener set after the push still
 * gets both calls and a null listener skips them.
 */
package jp.solveren.android.sdk.ui.flow;

import android.view.animation.Animation;

final class FlipAnimationListener implements Animation.AnimationListener {

    final BaseViewFlow viewFlow;

    FlipAnimationListener(BaseViewFlow viewFlow) {
        this.viewFlow = viewFlow;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        if (viewFlow.viewListener != null) {
            viewFlow.viewListener.onShowStart();
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        // 不要。
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (viewFlow.viewListener != null) {
            viewFlow.viewListener.onShowEnd();
        }
    }

}
