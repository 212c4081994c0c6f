package jp.solveren.android.sdk.ui.walkthrough;

import android.content.Context;

import jp.solveren.android.sdk.ui.LazyViewHolder;

/**
 * ウォークスルー画面のファクトリクラスです。
 *
 * ウォークスルー画面のインスタンスを生成し、Viewを返却します。
 *
 */
public final class WalkThroughViewFactory extends LazyViewHolder {

    private final Context context;

    private WalkThroughView.WalkThroughViewListener listener;

    /**
     * インスタンスを初期化します。
     *
     * @param context コンテキストインスタンス
     */
    public WalkThroughViewFactory(final Context context) {
        this.context = context;
    }

    /**
     * Applies a listener stored before the view existed, so it is not lost when creation is
     * deferred.
     */
    @Override
    protected final Object create() {
        WalkThroughView walkThroughView = new WalkThroughView(context);
        if (listener != null) {
            walkThroughView.setSdkWalkThroughViewListener(listener);
        }
        return walkThroughView;
    }

    /**
     * ウォークスルー画面のイベントリスナーを設定します。
     *
     * @param listener ウォークスルー画面イベントリスナー
     */
    public final void setListener(WalkThroughView.WalkThroughViewListener listener) {
        // Either keeps the listener for create to use later or passes it straight to the view
        // returned by get.
        if (isNull()) {
            this.listener = listener;
        } else {
            WalkThroughView walkThroughView = (WalkThroughView) get();
            walkThroughView.setSdkWalkThroughViewListener(listener);
        }
    }
}
