package jp.solveren.android.sdk.publish;

import jp.solveren.android.sdk.ui.livemenu.LiveMenuStatus;

/**
 * メッセージ付きオフエアをメインスレッドで実行するためのラッパ。
 */
final class OffAirMessageRunnable implements Runnable {
    final PublishOwner mParent;
    final String mMessage;

    /**
     * インスタンスを生成する。
     *
     * @param owner    放送準備処理のオーナー
     * @param message メッセージ
     */
    OffAirMessageRunnable(PublishOwner owner, String message) {
        mParent = owner;
        mMessage = message;
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public final void run() {
        // オフエアの通知
        PublishController.setMode(mParent.context, LiveMenuStatus.Mode.OFF_AIR);

        // コールバック呼出し
        if (mParent.context.listener != null) {
            mParent.context.listener.onOffAirWithMessage(mMessage);
        }
    }
}
