/*
 * Popup window that hosts the live menu content. The constructor links the content's close event
 * to a PopupCloseCallback and routes touches through OutsideTouchListener. show copies the
 * activity's system UI flags, sizes the window from the screen metrics and displays the menu. The
 * remaining methods delegate to the LiveMenu content.
 */
package jp.solveren.android.sdk.ui.livemenu;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;

import java.util.List;

import jp.solveren.android.sdk.domain.comment.Comment;
import jp.solveren.android.sdk.api.model.ProgramCounts;
import jp.solveren.android.sdk.core.api.publish.Publishability;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.publish.NicoNico2;
import jp.solveren.android.sdk.ui.flow.ScreenMetrics;
import jp.solveren.android.sdk.ui.flow.ScreenSizeHelper;

/**
 * 生放送メニューを表示するポップアップです。
 * 
 */
public final class LiveMenuPopup extends PopupWindow {

    /**
     * ポップアップが閉じられることを通知するためのインターフェースです。
     * 
     */
    public interface OnCloseListener {

        /**
         * ポップアップが閉じられることが通知されます。
         */
        void onClose();

    }

    /**
     * Package-visible so OutsideTouchListener and PopupCloseCallback can reach the menu.
     */
    final LiveMenu content;

    private final Activity activity;

    /**
     * 指定したアクティビティ、Handler、ニコニコ動画 API セッション、コメントリストを利用してポップアップを作成します。
     * 
     * @param activity
     *            アクティビティ
     * @param handler
     *            Handler
     * @param session
     *            ニコニコ動画 API セッション
     * @param comments
     *            コメントリスト
     */
    public LiveMenuPopup(Activity activity, Handler handler, ApiEnvironment session,
            List<Comment> comments) {
        super(activity);
        this.activity = activity;
        this.content = new LiveMenu(activity, session, comments);
        // When the content signals close, the callback clears it and dismisses this popup through
        // the handler.
        this.content.setMenuListener(new PopupCloseCallback(this, handler));
        setTouchInterceptor(new OutsideTouchListener(this));
        // Lets the window receive touches outside its bounds so the interceptor can see them.
        setOutsideTouchable(true);
        setBackgroundDrawable(null);
    }

    /**
     * このポップアップを表示します。
     */
    public final void show() {
        // The activity's current system UI flags are read first so the popup can keep the same
        // bars hidden or shown.
        int vis = activity.getWindow().getDecorView().getWindowSystemUiVisibility();
        setContentView(content.getAnimator());
        getContentView().setSystemUiVisibility(vis);
        // Restores those same flags whenever the system changes them while the popup is up.
        getContentView().setOnSystemUiVisibilityChangeListener(
                new SystemUiVisibilityListener(this, vis));
        ScreenMetrics metrics = ScreenSizeHelper.getScreenMetrics(activity);
        setWindowLayoutMode(metrics.getWidth(), metrics.getHeight());
        setWidth(metrics.getWidth());
        setHeight(metrics.getHeight());
        // Anchored to the activity's content view, with gravity and offsets taken from the screen
        // metrics.
        showAtLocation((View) activity.findViewById(android.R.id.content), metrics.getGravity(),
                metrics.getX(), metrics.getY());
        // Focus is turned on only after the window is shown, and update applies that change to the
        // showing window.
        setFocusable(true);
        update();
        content.showMenu();
    }

    /**
     * The message is handed to the content as its program id.
     */
    public final void setMessage(String message) {
        content.setProgramId(message);
    }

    public final void setPublishParams(ProgramCounts counts, long beginAt, boolean hasDeviceCamera,
            boolean hasSupportedCpu, boolean hasLowMemory, boolean isStarted, float systemVolume,
            NicoNico2.PublishQuality initialQuality) {
        content.updateStatus(counts, beginAt, hasDeviceCamera, hasSupportedCpu, hasLowMemory, isStarted,
                systemVolume, initialQuality);
    }

    public final void setStatistics(Publishability stats) {
        content.setCameraStatus(stats);
    }

    public final void setState(LiveMenu.OnAirState status) {
        content.setState(status);
    }

    public final void setActionListener(LiveMenu.LiveMenuViewListener listener) {
        content.setListener(listener);
    }

    public final void dismissContent() {
        content.closeMenu();
    }

    public final void showContent() {
        content.resetMenu();
    }

    public final View createContentView() {
        return content.getCurrentMenu();
    }

    public final void resetState() {
        content.pauseMenu();
    }

}
