/*
 * A PopupWindow that shows a ViewFlow's animator full screen over an activity. The constructor
 * sets the flow's cancel listener to a PopupCloseAdapter, so the end of the close animation
 * dismisses this popup through the handler. showPopup sizes and places the window from
 * ScreenSizeHelper, shows it, and only then pushes the flow's first view. Every dismiss listener
 * is wrapped in PopupDismissWrapper, which also posts dismissCallback and lets the flow send any
 * shutdown callbacks it has not yet sent.
 */
package jp.solveren.android.sdk.ui.flow;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import jp.solveren.android.sdk.publish.NicoNico2;

/**
 * Flow の画面を表示するポップアップウィンドウ。
 */
public final class FlowPopupWindow extends PopupWindow {

    public interface PopupCloseListener {
        void onClose();
    }

    /**
     * {@link android.app.Activity} に {@link android.widget.PopupWindow} を関連付ける。
     * 
     * @param activity {@link android.widget.PopupWindow} の根本ウィンドウになる
     *            {@link android.app.Activity}。
     * @param handler ハンドラ。
     * @param viewController ポップアップに表示する画面遷移を管理する
     *            {@link jp.solveren.android.sdk.ui.flow.ViewFlow}。
     */
    public FlowPopupWindow(Activity activity, Handler handler, ViewFlow viewController) {
        super(activity);
        this.activity = activity;
        this.handler = handler;
        this.viewController = viewController;

        // ADJUST_PAN keeps the window size fixed and pans its content when the soft keyboard
        // opens.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        viewController.setCancelListener(new PopupCloseAdapter(this, handler));
        setOutsideTouchable(true);
        setBackgroundDrawable(null);
        // Null still goes through the override below, so a PopupDismissWrapper is installed and
        // the dismiss callback and flow notification run even with no outer listener.
        setOnDismissListener(null);
    }

    /**
     * ポップアップを表示する。
     */
    public void showPopup() {
        // Read from the activity's decor before the popup is shown, so the popup content can copy
        // the system UI flags the activity has now, such as a hidden navigation bar.
        int originalSystemUIVisibility = activity.getWindow().getDecorView()
                .getWindowSystemUiVisibility();
        setContentView(viewController.getViewAnimator());
        getContentView().setSystemUiVisibility(originalSystemUIVisibility);
        // SystemUiRestorer sets the saved flags back each time the system reports a visibility
        // change.
        getContentView().setOnSystemUiVisibilityChangeListener(
                new SystemUiRestorer(this, originalSystemUIVisibility));

        ScreenMetrics metrics = ScreenSizeHelper.getScreenMetrics(activity);
        setWindowLayoutMode(metrics.getWidth(), metrics.getHeight());
        setWidth(metrics.getWidth());
        setHeight(metrics.getHeight());

        // Anchored to the activity's content view, with gravity and offsets from the computed
        // metrics.
        showAtLocation((View) activity.findViewById(android.R.id.content), metrics.getGravity(),
                metrics.getX(), metrics.getY());
        // Focus is turned on after showing, and update applies it to the visible window so that it
        // receives the back key handled by FlowViewAnimator.
        setFocusable(true);
        update();
        // The first screen is pushed last, once the animator is the shown content, so its slide-up
        // plays in the visible window.
        viewController.pushCreatedView();
    }

    /**
     * ポップアップが消えたあとに呼ばれるコールバックを設定する。
     * 
     * @param dismissCallback コールバック。
     */
    public void setDismissCallback(NicoNico2.ActionCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    /**
     * 開閉のイベントを通知を受け取るリスナーを設定する。
     * 
     * @param viewListener 開閉時に呼ぶリスナー。
     */
    public void setViewListener(NicoNico2.ShutdownListener viewListener) {
        viewController.setViewListener(viewListener);
    }

    @Override
    public final void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        // Final so that every listener, null included, is wrapped; the wrapper calls the given
        // listener first.
        super.setOnDismissListener(new PopupDismissWrapper(this, onDismissListener));
    }

    /**
     * Read by PopupDismissWrapper at dismiss time; if it is null, nothing is posted.
     */
    NicoNico2.ActionCallback dismissCallback;
    final Handler handler;
    final ViewFlow viewController;
    private final Activity activity;

}
