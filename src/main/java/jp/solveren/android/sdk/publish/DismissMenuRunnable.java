/*
 * Dismisses the live menu popup by walking from the stopped-publishing task to its owner. The
 * owner's menu reference must hold a LiveMenuPopup when run executes, or the cast throws.
 */
package jp.solveren.android.sdk.publish;

import jp.solveren.android.sdk.ui.livemenu.LiveMenuPopup;

/**
 * ポップアップメニューを隠すだけしか行わない。
 */
final class DismissMenuRunnable implements Runnable {

    final PublishStoppedRunnable mParent;

    /**
     * インスタンスを生成する。
     *
     * @param parent 親処理
     */
    DismissMenuRunnable(PublishStoppedRunnable parent) {
        mParent = parent;
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public final void run() {
        ((LiveMenuPopup) mParent.mParent.owner.menu.get()).dismissContent();
    }
}
