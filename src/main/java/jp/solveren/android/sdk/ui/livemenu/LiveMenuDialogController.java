/*
 * Builds the live menu popup on demand from the activity, session, handler and comments it was
 * given. Listeners set before the popup exists are stored and applied when create runs. Listeners
 * set afterwards go straight to the existing popup.
 */
package jp.solveren.android.sdk.ui.livemenu;

import android.app.Activity;
import android.os.Handler;
import android.widget.PopupWindow;

import java.util.List;

import jp.solveren.android.sdk.domain.comment.Comment;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.ui.LazyViewHolder;

/**
 * 生放送メニューのポップアップを管理するコントローラです。
 * 
 */
public final class LiveMenuDialogController extends LazyViewHolder {

    private final Activity activity;

    private final ApiEnvironment session;

    private final List<Comment> comments;

    private final Handler handler;

    /**
     * Only read by create; a value set after the popup exists is not stored here.
     */
    private PopupWindow.OnDismissListener dismissListener;

    private LiveMenu.LiveMenuViewListener listener;

    /**
     * 指定したアクティビティ、ニコニコ動画 API セッション、Handler、コメントリストを利用してコントローラを作成します。
     * 
     * @param activity
     *            アクティビティ
     * @param session
     *            ニコニコ動画 API セッション
     * @param handler
     *            Handler
     * @param comments
     *            コメントリスト
     */
    public LiveMenuDialogController(Activity activity, ApiEnvironment session, Handler handler,
            List<Comment> comments) {
        this.activity = activity;
        this.session = session;
        this.handler = handler;
        this.comments = comments;
    }

    @Override
    protected final Object create() {
        LiveMenuPopup popup = new LiveMenuPopup(activity, handler, session, comments);
        // A listener left null is simply not passed on to the new popup.
        if (listener != null) {
            popup.setActionListener(listener);
        }
        if (dismissListener != null) {
            popup.setOnDismissListener(dismissListener);
        }
        return popup;
    }

    public final void setOnDismissListener(PopupWindow.OnDismissListener dismissListener) {
        // isNull decides whether the popup has been built yet; before that, the value waits for
        // create.
        if (isNull()) {
            this.dismissListener = dismissListener;
        } else {
            ((LiveMenuPopup) get()).setOnDismissListener(dismissListener);
        }
    }

    /**
     * Follows the same store-or-forward rule as setOnDismissListener, for the menu's action
     * listener.
     */
    public final void setListener(LiveMenu.LiveMenuViewListener listener) {
        if (isNull()) {
            this.listener = listener;
        } else {
            ((LiveMenuPopup) get()).setActionListener(listener);
        }
    }

}
