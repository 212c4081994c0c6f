/*
 * An empty View that relays the start and end of any Animation run on it to one registered
 * AnimationListener; placed inside a ViewAnimator, its in-animation becomes a signal for other
 * code. Both callbacks reach the listener only while the view is VISIBLE and a listener is set.
 */
package jp.solveren.android.sdk.ui.animview;

import android.content.Context;
import android.view.View;

public final class AnimationNotifyView extends View {

    /**
     * Null until setListener is called; passing null later silences notifications.
     */
    private AnimationListener listener;

    /**
     * アニメーションの開始・終了をリスナに通知するだけのViewを作成する。
     * このViewは子ViewなどのContentを追加しないこと 。
     */
    public AnimationNotifyView(Context context) {
        super(context);
    }

    /**
     * アニメーション終了時に呼ばれるメソッド。
     * 表示中でリスナが登録されている場合、リスナに通知を行う。
     * */
    @Override
    protected final void onAnimationEnd() {
        super.onAnimationEnd();
        if(this.getVisibility() == View.VISIBLE && listener != null) {
            listener.onAnimationEnd();
        }
    }

    /**
     * アニメーション開始時に呼ばれるメソッド。
     * 表示中でリスナが登録されている場合、リスナに通知を行う。
     * */
    @Override
    protected final void onAnimationStart() {
        super.onAnimationStart();
        if(this.getVisibility() == View.VISIBLE && listener != null) {
            listener.onAnimationStart();
        }
    }

    public final void setListener(AnimationNotifyView.AnimationListener animationListener) {
        this.listener = animationListener;
    }

    /**
     * Viewのアニメーションの状態を通知するリスナ。
     * */
    public interface AnimationListener {
        void onAnimationStart();
        void onAnimationEnd();
    }
}
