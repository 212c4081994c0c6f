/*
 * Keeps a stack of screens inside a ViewAnimator: a push adds a child and shows it, a pop shows
 * the previous child and removes the one that was current, and a jump removes every child above a
 * target. Subclasses supply the first screen through createView, and pushCreatedView shows it with
 * a slide-up animation. Back and close keys reach this class through the FlowNavigator wired into
 * the FlowViewAnimator at construction. A close pushes an AnimationNotifyView whose callbacks set
 * hideNotified and showNotified, and notifyTransition later sends whichever shutdown callbacks are
 * still unsent.
 */
package jp.solveren.android.sdk.ui.flow;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ViewAnimator;

import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.backend.core.state.UiState;
import jp.solveren.android.sdk.publish.NicoNico2;
import jp.solveren.android.sdk.infrastructure.Logger;
import jp.solveren.android.sdk.ui.animview.AnimationNotifyView;

public abstract class BaseViewFlow implements ViewFlow {

    private static final String TAG = BaseViewFlow.class.getSimpleName();

    public final ViewAnimator viewAnimator;
    public final Context context;
    public final Handler handler;
    public final ApiEnvironment serviceContext;

    /**
     * Set by FlowCallbackAdapter once onShutdownStart has reached a listener; notifyTransition
     * reads it so that callback is not sent twice, then clears it.
     */
    boolean hideNotified = false;
    /**
     * Set by FlowCallbackAdapter once onShutdownEnd has reached a listener; notifyTransition reads
     * it and clears it in the same way.
     */
    boolean showNotified = false;

    protected NicoNico2.ShutdownListener viewListener;
    protected FlowPopupWindow.PopupCloseListener popupCloseListener;

    protected BaseViewFlow(Context context, ApiEnvironment serviceContext,
            Handler handler) {
        this.context = context;
        this.serviceContext = serviceContext;
        this.handler = handler;
        // The animator's back and close handling goes through this FlowNavigator, which calls
        // popView and pushSpecialView on this flow.
        this.viewAnimator = new FlowViewAnimator(context, new FlowNavigator(this));
    }

    public abstract View createView();

    /**
     * 指定したviewが表示されるまで逆方向に遷移する。
     * 
     * @param view 逆方向に遷移する目標の view。
     */
    public final void jumpToView(View view) {
        // indexOfChild gives -1 when view is not a child of this animator, and the call then ends
        // with only a warning.
        int index = viewAnimator.indexOfChild(view);
        if (index < 0) {
            Logger.postReleaseWarn("jumpToPrev failed. specified view not exist.");
            return;
        }
        viewAnimator.setInAnimation(FlowAnimations.c());
        viewAnimator.setOutAnimation(FlowAnimations.d());
        // The target is shown first, using the same backward animations as popView.
        viewAnimator.setDisplayedChild(index);
        // Drops every child above the target: with 5 children and index 1 this is removeViews(2,
        // 3), which removes children 2, 3 and 4.
        viewAnimator.removeViews(index + 1, viewAnimator.getChildCount() - (index + 1));
    }

    @Override
    public final void setViewListener(NicoNico2.ShutdownListener listener) {
        this.viewListener = listener;
    }

    @Override
    public final void setCancelListener(FlowPopupWindow.PopupCloseListener listener) {
        this.popupCloseListener = listener;
    }

    /**
     * 渡された view を画面に追加し、もっとも手前の画面に視点を移し、アニメーションさせる。
     * 
     * @param newView 画面に追加する view。
     */
    public final void pushView(View newView) {
        // The new view is appended at the end, and showNext moves to the child after the current
        // one, which is this view when the current one was last.
        viewAnimator.addView(newView);
        viewAnimator.setInAnimation(FlowAnimations.a());
        viewAnimator.setOutAnimation(FlowAnimations.b());
        viewAnimator.showNext();
    }

    /**
     * 閉じるための特殊な画面を追加し、視点を移し、アニメーションさせる。
     */
    public final void pushSpecialView() {
        viewAnimator.setInAnimation(FlowAnimations.a());
        // f slides the outgoing screen down by its full height, where pushView uses the sideways
        // b.
        viewAnimator.setOutAnimation(FlowAnimations.f());
        AnimationNotifyView special = new AnimationNotifyView(context);
        // Full width and a fixed 200 pixels high; its animation start and end go to
        // FlowCallbackAdapter, which sends the shutdown callbacks and calls the popup close
        // listener.
        special.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
        special.setListener(new FlowCallbackAdapter(this));
        viewAnimator.addView(special);
        viewAnimator.showNext();
    }

    /**
     * 現在有効な画面を削除し、ひとつ前の画面に視点を移し、アニメーションさせる。
     */
    public final void popView() {
        // Captured before showPrevious changes the current view, so the screen that was on top is
        // the one removed.
        View currentView = viewAnimator.getCurrentView();
        int index = viewAnimator.indexOfChild(currentView);
        if (index < 0) {
            Logger.postReleaseWarn("jumpToPrev failed. could not get the index of current view.");
        } else {
            viewAnimator.setInAnimation(FlowAnimations.c());
            viewAnimator.setOutAnimation(FlowAnimations.d());
            viewAnimator.showPrevious();
            // Removed after showPrevious, so the displayed index already points at the previous
            // child when the list shrinks.
            viewAnimator.removeView(currentView);
        }
    }

    /*
     * ViewFlow
     */

    @Override
    public final ViewAnimator getViewAnimator() {
        return viewAnimator;
    }

    @Override
    public final void pushCreatedView() {
        // A LOCKED state is left as it is; any other state becomes FLOW_SHOWN before the first
        // view is added.
        if (serviceContext.getReceiverConfig().getUiState() != UiState.LOCKED) {
            serviceContext.getReceiverConfig().setUiState(UiState.FLOW_SHOWN);
        }
        View createdView = createView();
        viewAnimator.addView(createdView);
        Animation animation = FlowAnimations.e();
        // The slide-up reports its start and end through FlipAnimationListener as onShowStart and
        // onShowEnd.
        animation.setAnimationListener(new FlipAnimationListener(this));
        viewAnimator.setInAnimation(animation);
        viewAnimator.showNext();
    }

    @Override
    public final void notifyTransition() {
        // With no listener nothing is sent, but both flags are still reset below.
        if (viewListener != null) {
            if (!hideNotified) {
                viewListener.onShutdownStart();
            }
            if (!showNotified) {
                viewListener.onShutdownEnd();
            }
        }
        // Reset so a later close on the same flow starts with neither callback marked as sent.
        hideNotified = false;
        showNotified = false;
    }

}
