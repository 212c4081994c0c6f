/*
 * Wraps a key-aware ViewAnimator that holds live menu screens, with a portrait menu and a
 * landscape menu both built at construction from the same comment list. setProgramId,
 * updateStatus, setCameraStatus and setState each push the same value to both menus, so whichever
 * orientation is shown is up to date. showMenu, pauseMenu, resetMenu and getCurrentMenu pick a
 * menu from the orientation at call time, not from a stored choice. closeMenu switches the
 * animator to an empty AnimationNotifyView whose animation callbacks go to MenuAdapterListener,
 * and tells the registered LiveMenuViewListener that the notice is shown.
 */
package jp.solveren.android.sdk.ui.livemenu;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewAnimator;

import java.util.List;

import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.api.model.ProgramCounts;
import jp.solveren.android.sdk.core.api.publish.Publishability;
import jp.solveren.android.sdk.domain.comment.Comment;
import jp.solveren.android.sdk.publish.NicoNico2;
import jp.solveren.android.sdk.ui.animview.AnimationNotifyView;
import jp.solveren.android.sdk.ui.flow.FlowAnimations;

/**
 * ライブメニュー画面を表示する。
 * 画面の向きに応じて縦用・横用のメニューを切り替える。
 */
public final class LiveMenu {


    /**
     * ライブメニューのイベントリスナ。
     */
    public interface LiveMenuViewListener {
        void onCommentPosted(String comment);

        void onCameraPreviewClose();

        void onAnimationShow();

        void onAnimationHide();

        void onMenuShown();

        void onCameraSwitch(final ActionListener listener);

        void onMenuHidden();

        void onNoticeShown();

        void onCommentToggle();

        void onCommentListOpen();

        void onCommentListClose();

        void onCameraPreviewOpen();

        void onStartPublish();

        void onStopConfirmed();

        void onMenuClosing();

        void onVolumeChanged(final float newMicGain);

        void onStopPublish();

        void onPreviewPositionChanged(int x, int y, int w, int h);

        void onCommentChanged(String newText);

        void onQualityChanged(final NicoNico2.PublishQuality newQuality);

        void onMicToggle(ActionListener goOn);
    }

    private Context context;
    private final LiveMenuKeyAwareView animator;
    private ApiEnvironment user;
    /**
     * Package-visible; stays null until setMenuListener is called.
     */
    LiveMenuPopup.OnCloseListener menuListener;
    PortraitLiveMenuView portraitMenu;
    LandscapeLiveMenuView landscapeMenu;
    /**
     * Null until setListener is called; closeMenu does nothing while it is null.
     */
    LiveMenuViewListener listener;

    public LiveMenu(Context context, ApiEnvironment user, List<Comment> comments) {

        this.context = context;
        this.user = user;

        // The animator reports its state through a StateRelayListener that holds this LiveMenu.
        animator = new LiveMenuKeyAwareView(context, new StateRelayListener(this));

        portraitMenu = new PortraitLiveMenuView(context, user, comments);
        // Each orientation gets its own listener type; both receive this LiveMenu, the context and
        // the user.
        MenuEventListener portrait = new MenuEventListener(this, context, user);
        portraitMenu.setSdkLiveMenuViewListener(portrait);

        landscapeMenu = new LandscapeLiveMenuView(context, user, comments);
        SecondaryMenuEventListener landscape = new SecondaryMenuEventListener(this, context, user);
        landscapeMenu.setSdkLiveMenuViewListener(landscape);

    }

    /**
     * Adds the view as a new child and advances to it; the animations are set first because
     * showNext applies whatever in and out animations are current at that moment.
     */
    private void showView(View view) {
        animator.addView(view);

        animator.setInAnimation(FlowAnimations.e());
        animator.setOutAnimation(FlowAnimations.f());

        animator.showNext();
    }


    /**
     * 表示中のViewをすべて取り除く。
     */
    public final void removeAllViews() {
        // Clears every child, including menus added by showView and notice views added by
        // closeMenu.
        animator.removeAllViews();
    }

    /**
     * 番組IDを縦横両方のメニューに設定する。
     * @param programId 番組ID
     */
    public final void setProgramId(String programId) {
        this.portraitMenu.setProgramId(programId);
        this.landscapeMenu.setProgramId(programId);
    }

    /**
     * 縦横両方のメニューの状態表示を更新する。
     * マイク音量は百分率に変換して渡す。
     */
    public final void updateStatus(ProgramCounts data, long elapsedTime, boolean cameraForbidden, boolean micEnabled, boolean commentEnabled, boolean isPublishing, float micGain, NicoNico2.PublishQuality quality) {
        // micGain is scaled to a whole percent by truncation, so 0.759f gives 75. quality is
        // passed as its enum ordinal, so reordering the PublishQuality constants changes the value
        // both menus receive.
        this.portraitMenu.updateState(data, elapsedTime, cameraForbidden, micEnabled, commentEnabled, isPublishing, (int)(micGain * 100), quality.ordinal());
        this.landscapeMenu.updateState(data, elapsedTime, cameraForbidden, micEnabled, commentEnabled, isPublishing, (int)(micGain * 100), quality.ordinal());
    }

    /**
     * カメラの利用可否設定。
     * */
    public final void setCameraStatus(Publishability publishEnabled) {
        this.landscapeMenu.setCameraUseForbidden(publishEnabled.isForbidCameraUse());
        this.portraitMenu.setCameraUseForbidden(publishEnabled.isForbidCameraUse());
    }

    /**
     * メニューのクローズリスナを設定する。
     * */
    public final void setMenuListener(LiveMenuPopup.OnCloseListener listener) {
        this.menuListener = listener;
    }

    /**
     * 接続状態の変更。
     * @param state 接続状態
     */
    public final void setState(OnAirState state) {
        this.portraitMenu.setConnectionState(state);
        this.landscapeMenu.setConnectionState(state);
    }

    /**
     * ライブメニューのイベントリスナを設定する。
     **/
    public final void setListener(LiveMenuViewListener listener) {
        this.listener = listener;
    }

    /**
     * 画面の向きに応じたメニューを表示する。
     */
    public final void showMenu() {

        // Orientation is read at each call, so a rotation between calls changes which menu gets
        // added.
        if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showView(landscapeMenu);
        }else {
            showView(portraitMenu);
        }
    }

    /**
     * 現在の向きのメニューのカメラプレビュー位置を更新する。
     */
    public final void pauseMenu() {

        if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.landscapeMenu.updateCameraPreviewPosition();
        }else {
            this.portraitMenu.updateCameraPreviewPosition();
        }
    }

    /**
     * アニメータを取得する。
     */
    public final ViewAnimator getAnimator() {
        return this.animator;
    }

    /**
     * アクティブなメニューを取得する。
     */
    public final View getCurrentMenu() {
        // Returns the menu for the current orientation whether or not it has been added to the
        // animator.
        return (context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE)
                ? landscapeMenu : portraitMenu;
    }

    /**
     * 現在の向きのメニューのコメント表示を更新する。
     */
    public final void resetMenu() {
        if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.landscapeMenu.refreshComments();
        }else {
            this.portraitMenu.refreshComments();
        }
    }

    /**
     * アニメーション通知用のViewを追加して次のViewへ切り替え、リスナに通知する。
     * リスナが未設定の場合は何もしない。
     */
    public final void closeMenu() {
        if(listener != null) {
            animator.setInAnimation(FlowAnimations.a());
            animator.setOutAnimation(FlowAnimations.f());
            AnimationNotifyView view = new AnimationNotifyView(context);
            // Full width and 200 pixels high, because LayoutParams sizes are in pixels; the view
            // has no content and exists only to carry the in-animation.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
            // MenuAdapterListener receives the notice view's animation start and end, which are
            // relayed only while the view is VISIBLE.
            view.setListener(new MenuAdapterListener(this));
            animator.addView(view);
            animator.showNext();
            // Called right after showNext, before the in-animation's start and end callbacks are
            // delivered.
            listener.onNoticeShown();
        }
    }

    /**
     * 配信の接続状態。
     */
    public enum OnAirState {
        ON_AIR,
        OFF_AIR,
        RECONNECTING
    }

    /**
     * コールバック用のリスナ。
     * */
    public interface ActionListener {
        void onDismiss();
    }

}
