package jp.solveren.android.sdk.ui.flow;

import android.widget.ViewAnimator;

import jp.solveren.android.sdk.publish.NicoNico2;

/**
 * ポップアップ内の画面遷移を管理するフロー。
 */
public interface ViewFlow {

    /**
     * 画面の表示開始・終了、および終了処理の開始・完了を通知するリスナーを設定する。
     * 
     * @param viewListener 通知先のリスナー。
     */
    void setViewListener(NicoNico2.ShutdownListener viewListener);

    /**
     * {@link jp.solveren.android.sdk.ui.animview.AnimationNotifyView.AnimationListener#onAnimationEnd()}
     * が呼ばれたときの追加処理をするリスナーを設定する。
     * 
     * @param popupCloseListener The listener to set.
     */
    void setCancelListener(FlowPopupWindow.PopupCloseListener popupCloseListener);

    /**
     * Returns the container that FlowPopupWindow uses as its content view.
     */
    ViewAnimator getViewAnimator();

    /**
     * 新たな View を作成し、スタックに積み、表示する。
     */
    void pushCreatedView();

    /**
     * ポップアップが閉じられたときに呼ぶ。まだ通知していない終了通知をリスナーに送る。
     */
    void notifyTransition();

}
