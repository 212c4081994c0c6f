/*
 * Marks the menu entry OFF_AIR and then reports the disconnect message to the owner's listener.
 * The menu update happens even when no listener is set, and it comes first so the menu already
 * shows off-air when the listener is called.
 */
package jp.solveren.android.sdk.publish;

import jp.solveren.android.sdk.ui.livemenu.LiveMenu;

/**
 * メッセージ付きオフエアをメインスレッドで実行するためのラッパ。
 */
final class OffAirMessageRunnable implements Runnable {
    final PublishEventForwarder mParent;
    final String mMessage;

    /**
     * インスタンスを生成する。
     *
     * @param owner    放送準備処理のオーナー
     * @param message メッセージ
     */
    OffAirMessageRunnable(PublishEventForwarder owner, String message) {
        mParent = owner;
        mMessage = message;
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public final void run() {
        // オフエアの通知
        mParent.owner.updateMenuEntry(LiveMenu.OnAirState.OFF_AIR);

        // コールバック呼出し
        if (mParent.owner.listener != null) {
            mParent.owner.listener.onPublisherDisconnected(mMessage);
        }
    }
}
