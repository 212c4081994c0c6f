/*
 * Pauses publishing on the owner's side. It switches the menu entry to OFF_AIR only when mOffAir
 * is false, then calls onPausePublishing if a listener is set. With mOffAir true the menu is left
 * as it is, but the listener is still notified.
 */
package jp.solveren.android.sdk.publish;

import jp.solveren.android.sdk.ui.livemenu.LiveMenu;

/**
 * オフエア処理をメインスレッドで実行するためのラッパ。
 */
final class OffAirRunnable implements Runnable {
    final PublishEventForwarder mParent;
    final boolean mOffAir;

    /**
     * インスタンスを生成する。
     *
     * @param owner    放送準備処理のオーナー
     * @param offAir falseの場合は表示モードをオフエアに切り替える
     */
    OffAirRunnable(PublishEventForwarder owner, boolean offAir) {
        mParent = owner;
        mOffAir = offAir;
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public final void run() {
        // オフエアの通知
        if (!mOffAir) {
            mParent.owner.updateMenuEntry(LiveMenu.OnAirState.OFF_AIR);
        }

        // コールバック呼び出し
        if (mParent.owner.listener != null) {
            mParent.owner.listener.onPausePublishing();
        }
    }
}
