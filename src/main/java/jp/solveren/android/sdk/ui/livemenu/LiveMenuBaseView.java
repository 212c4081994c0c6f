/*
 * Builds the live menu panel: it inflates a layout chosen by the subclass into this LinearLayout,
 * wires each button and seek bar to an action or listener object, and hides or reweights boxes by
 * the server's camera and comment settings. Action listeners get this view as their callback, so
 * isActionAllowed blocks them during an animation or while the UI state is locked. The owner
 * pushes values in through updateState, setConnectionState and refreshComments. User input leaves
 * through the ViewListener given to setSdkLiveMenuViewListener. Once the menu is shown, the
 * preview box is located relative to the activity's largest SurfaceView.
 */
package jp.solveren.android.sdk.ui.livemenu;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewAnimator;

import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;

import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.domain.comment.Comment;
import jp.solveren.android.sdk.infrastructure.Logger;
import jp.solveren.android.sdk.api.model.ProgramCounts;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.api.util.Strings;
import jp.solveren.android.sdk.ui.ActionClickListener;

/**
 * ライブメニュー画面のベースとなるView。
 */
abstract class LiveMenuBaseView extends LinearLayout implements ActionClickListener.ActionCallback {

    /**
     * ライブメニューのUIからの各種ボタンの状態の変更を通知する為のListener.
     */
    public interface ViewListener {

        /**
         * 番組開始を通知する。
         */
        void onStartPublish();

        /**
         * マイクのゲインを通知する。
         */
        void onVolumeChanged(int progress);

        /**
         * カメラプレビューの表示領域を通知する。
         *
         * @param x       プレビューのX座標（ピクセル単位、配信画面のSurfaceViewを基準とする）
         * @param y       プレビューのY座標（ピクセル単位、配信画面のSurfaceViewを基準とする）
         * @param width   プレビューの幅（ピクセル単位）
         * @param height  プレビューの高さ（ピクセル単位）
         */
        void onPreviewPositionChanged(int x, int y, int width, int height);

        /**
         * コメントの送信を通知する。
         *
         * @param comment 投稿したコメント
         */
        void onCommentPosted(String comment);

        /**
         * 番組の終了を通知する。
         */
        void onStopPublish();

        /**
         * 画質設定の変更を通知する。
         *
         * @param progress 画質を示す値
         */
        void onQualityChanged(int progress);

        /**
         * コメントのオプション設定の変更を通知する。
         *
         * @param option コメントのオプション設定文字列
         */
        void onCommentChanged(String option);

        /**
         * 番組の終了（保留）をLiveMenu側に通知する。
         */
        void onStopRequested();

        /**
         * カメラ切替利用の有無をLiveMenu側に通知する。
         */
        void onCameraSwitch();

        /**
         * マイクトグルの変更の有無をLiveMenu側に通知する。
         */
        void onMicToggle();

        /**
         * コメントトグルの利用の有無をLiveMenu側に通知する。
         */
        void onCommentToggle();

        /**
         * コメントリストの展開をLiveMenu側に通知する。
         */
        void onCommentListOpen();

        /**
         * コメントリストの折りたたみをLiveMenu側に通知する。
         */
        void onCommentListClose();

        /**
         * カメラのプレビュー画面の展開をLiveMenu側に通知する。
         */
        void onCameraPreviewOpen();

        /**
         * カメラのプレビュー画面の折りたたみをLiveMenu側に通知する。
         */
        void onCameraPreviewClose();

        /**
         * アニメーションの開始を通知する。
         */
        void onAnimationShow();

        /**
         * メニュー表示アニメーションの開始を通知する。
         */
        void onAnimationHide();

        /**
         * メニュー表示アニメーションの終了を通知する。
         */
        void onMenuShown();

        /**
         * メニュー非表示アニメーションの開始を通知する。
         */
        void onMenuHidden();

        /**
         * メニュー非表示アニメーションの終了を通知する。
         */
        void onMenuClosing();

        /**
         * メニューを閉じる操作を通知する。
         */
        void onMenuClosed();
    }

    /**
     * Tag for the warning that setConnectionState logs on an unhandled state.
     */
    private static final String logTag = LiveMenuBaseView.class.getSimpleName();

    /**
     * Must be an Activity: the constructor and updateCameraPreviewPosition cast it to reach the
     * window's decor view, so any other Context throws ClassCastException there.
     */
    final Context context;

    final ApiEnvironment session;

    /**
     * Backs the comment ListView. refreshComments only tells it that the data changed, so the list
     * handed to the constructor is what it reads.
     */
    final CommentListAdapter commentAdapter;

    /**
     * Package-private so that PlayPauseClickListener can read its checked state and change
     * playPauseText after a click.
     */
    final ToggleButton playPauseToggle;

    final TextView playPauseText;

    final ToggleButton cameraToggle;

    final ToggleButton micToggle;

    final ToggleButton commentToggle;

    /**
     * Progress is pushed in by updateState. User moves are reported through VolumeChangeListener.
     */
    private final SeekBar micGainSeekBar;

    /**
     * Set from the publishBitrate argument of updateState and reported through
     * QualitySeekBarListener.
     */
    private final SeekBar publishBitrateSeekBar;

    private final TextView connectStateText;

    private final TextView elapsedTimeText;

    private final TextView watchCountText;

    private final TextView commentCountText;

    final TextView publishBitrateSupportText;

    /**
     * Overlay shown over the preview area. It is visible from construction and is hidden only by
     * updateState.
     */
    private final View cameraOffView;

    /**
     * updateCameraPreviewPosition does anything only while this animator's current child is the
     * control frame.
     */
    final ViewAnimator viewFlipper;

    /**
     * 表示アニメーションが完了してメニューが表示中ならばtrue。
     * 表示と非表示のアニメーションを識別する為のフラグとして使用
     */
    private boolean animationShown = false;

    /**
     * ライブメニュー画面のUIからの各種ボタンの状態の変更を通知する為のListener.
     */
    ViewListener listener;

    /**
     * 配信画面のSurfaceView上にカメラプレビューを表示できる場合はtrue。
     */
    private boolean cameraPreviewFound = false;

    /**
     * アニメーションの実行中ならばtrueをもつ。
     */
    private boolean animating;

    /**
     * カメラの使用が禁止されている状態ならばtrueをもつ。
     */
    boolean cameraUseForbidden = false;

    /**
     * コンストラクタ。
     * ライブメニュー用の各種ボタンの配置の初期化を行う。
     *
     * @param context    コンテキスト
     * @param session    APIの利用環境
     * @param comments   コメントリスト
     */
    protected LiveMenuBaseView(Context context, ApiEnvironment session,
            List<Comment> comments) {
        super(context);
        this.context = context;
        this.session = session;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The layout is inflated inside this base constructor, so a subclass's getLayoutResource
        // (and isLandscape, called further down) runs before the subclass's own fields are set and
        // must not rely on them.
        inflater.inflate(getLayoutResource(), this);

        cameraOffView = (View) this.findViewById(R.id.niconico_sdk_prefix_livemenuview_camera_off);
        // The overlay starts visible because no preview has been located yet; cameraPreviewFound
        // is false until updateCameraPreviewPosition succeeds.
        cameraOffView.setVisibility(View.VISIBLE);

        playPauseToggle = (ToggleButton)this.findViewById(
                R.id.niconico_sdk_prefix_livemenuview_play_and_pause_toggle);
        // Each action gets this view as its ActionCallback, so isActionAllowed decides whether the
        // click is handled.
        playPauseToggle.setOnClickListener(new PlayPauseClickListener(this, this));
        playPauseText = (TextView)this.findViewById(
                R.id.niconico_sdk_prefix_livemenuview_play_and_pause_text);
        ImageButton closeButton = (ImageButton)this.findViewById(
                R.id.niconico_sdk_prefix_livemenuview_close_button);
        closeButton.setOnClickListener(new StartPublishAction(this, this));

        cameraToggle = (ToggleButton)this.findViewById(
                R.id.niconico_sdk_prefix_livemenuview_camera_toggle);
        // The camera action also gets the context and the session, which the other toggles do not
        // receive.
        cameraToggle.setOnClickListener(new CameraToggleAction(this, this, context, session));

        micToggle = (ToggleButton)this.findViewById(
                R.id.niconico_sdk_prefix_livemenuview_mic_toggle);
        micToggle.setOnClickListener(new MicToggleAction(this, this, context));

        commentToggle = (ToggleButton)this.findViewById(
                R.id.niconico_sdk_prefix_livemenuview_comment_toggle);
        commentToggle.setOnClickListener(new OptionToggleAction(this, this));

        ImageButton commentListButton = (ImageButton)this.findViewById(
                R.id.niconico_sdk_prefix_livemenuview_comment_list_button);
        // Paired with ShowPreviousAction on the comment back button further down. Both change the
        // page shown by viewFlipper.
        commentListButton.setOnClickListener(new ShowNextAction(this, this));

        micGainSeekBar = (SeekBar)this.findViewById(
                R.id.niconico_sdk_prefix_mic_gain_seekbar);
        micGainSeekBar.setOnSeekBarChangeListener(new VolumeChangeListener(this));
        // Done for both seek bars right after their listener is attached.
        setSeekBarSplitTrackOff(micGainSeekBar);

        publishBitrateSupportText = (TextView)this.findViewById(R.id.niconico_sdk_prefix_livemenuview_publish_bitrate_support_text);
        publishBitrateSeekBar = (SeekBar)this.findViewById(
                R.id.niconico_sdk_prefix_publish_bitrate_seekbar);
        publishBitrateSeekBar.setOnSeekBarChangeListener(new QualitySeekBarListener(this));
        setSeekBarSplitTrackOff(publishBitrateSeekBar);

        connectStateText = (TextView)this.findViewById(
                R.id.niconico_sdk_prefix_livemenuview_connect_state);
        elapsedTimeText = (TextView)this.findViewById(
                R.id.niconico_sdk_prefix_livemenuview_elapsed_time);
        watchCountText = (TextView)this.findViewById(
                R.id.niconico_sdk_prefix_livemenuview_watch_count);
        commentCountText = (TextView)this.findViewById(
                R.id.niconico_sdk_prefix_livemenuview_comment_count);

        // The same adapter is later switched to showAll when the layout is the info screen.
        commentAdapter = new CommentListAdapter(context, comments);
        ListView commentListView = (ListView)this.findViewById(
                R.id.niconico_sdk_prefix_livemenuview_comment_list);
        commentListView.setAdapter(commentAdapter);

        ToggleButton changeButton = (ToggleButton)this.findViewById(
                R.id.niconico_sdk_prefix_livemenuview_comment_change);
        changeButton.setOnCheckedChangeListener(new CheckedChangeListener(this));

        // カメラ・コメントの可否の設定に応じて
        // ボタンの表示/非表示を切り替え
        if (!session.getServerConfig().isCameraEnabled()) {
            // Both the camera toggle box and the preview box are hidden, so neither toggle nor
            // preview appears when the server disables the camera.
            findViewById(R.id.niconico_sdk_prefix_livemenuview_camera_toggle_box).
                    setVisibility(View.GONE);
            findViewById(R.id.niconico_sdk_prefix_livemenuview_camera_preview_box).
                    setVisibility(View.GONE);
        }
        if (!session.getServerConfig().isCommentEnabled()) {
            findViewById(R.id.niconico_sdk_prefix_livemenuview_comment_toggle_box).
                    setVisibility(View.GONE);
        }

        // 画面切り替え用のViewFlipperを取得
        viewFlipper = (ViewAnimator)this.findViewById(
                R.id.niconico_sdk_prefix_livemenuview_view_flipper);

        // フリップ用のボタンに対処イベント設定
        ImageButton commentBackButton = (ImageButton)this.findViewById(
                R.id.niconico_sdk_prefix_livemenuview_comment_back);
        commentBackButton.setOnClickListener(new ShowPreviousAction(this, this));

        // 情報画面用の取得
        SdkLiveMenuAttributeView infoView = (SdkLiveMenuAttributeView) this.findViewById(R.id
                .niconico_sdk_prefix_livemenuview_view_info);
        // False both when the layout has no attribute view and when its attribute is off, so only
        // layouts that declare it get the info screen.
        boolean flag = infoView != null && infoView.isFlag();
        // 情報画面の場合の調整
        if (flag == true) {
            // The info screen shows all comments with number and time columns and hides the
            // comment change toggle. The else branch sets the opposite visibilities.
            commentAdapter.showAll();
            this.findViewById(R.id.niconico_sdk_prefix_livemenuview_comment_change).setVisibility(View.GONE);
            this.findViewById(R.id.niconico_sdk_prefix_livemenuview_comment_list_number).setVisibility(View.VISIBLE);
            this.findViewById(R.id.niconico_sdk_prefix_livemenuview_comment_list_time).setVisibility(View.VISIBLE);
        } else {
            this.findViewById(R.id.niconico_sdk_prefix_livemenuview_comment_change).setVisibility(View.VISIBLE);
            this.findViewById(R.id.niconico_sdk_prefix_livemenuview_comment_list_number).setVisibility(View.GONE);
            this.findViewById(R.id.niconico_sdk_prefix_livemenuview_comment_list_time).setVisibility(View.GONE);
        }

        boolean enableCamera = session.getServerConfig().isCameraEnabled();
        boolean enableComment = session.getServerConfig().isCommentEnabled();
        // カメラ・コメントの可否に応じてレイアウトの重みを調整
        if (flag == true || isLandscape()) {
            if (!enableCamera && enableComment) {
                setLayoutWeight(findViewById(R.id.niconico_sdk_prefix_livemenuview_camera_mic_box), 1.5f);
                setLayoutWeight(findViewById(R.id.niconico_sdk_prefix_livemenuview_comment_and_list_box), 2.5f);
            } else if (enableCamera && !enableComment) {
                setLayoutWeight(findViewById(R.id.niconico_sdk_prefix_livemenuview_camera_mic_box), 2.5f);
                setLayoutWeight(findViewById(R.id.niconico_sdk_prefix_livemenuview_comment_and_list_box), 1.5f);
            }
        } else {
            // In portrait, each disabled feature's box drops to weight 1, and the
            // preview/pause/close box rises to 2 when either feature is disabled.
            if (!enableCamera) {
                setLayoutWeight(findViewById(R.id.niconico_sdk_prefix_livemenuview_camera_mic_box), 1);
            }
            if (!enableComment) {
                setLayoutWeight(findViewById(R.id.niconico_sdk_prefix_livemenuview_comment_and_list_box), 1);
            }
            if (!enableCamera || !enableComment) {
                setLayoutWeight(findViewById(R.id.niconico_sdk_prefix_livemenuview_preview_and_pause_close_box), 2);
            }
        }

        View outsideView = this.findViewById(R.id.niconico_sdk_prefix_livemenuview_outside_area);
        // A tap outside the menu panel is routed to EndPublishAction, still gated by isActionAllowed.
        outsideView.setOnClickListener(new EndPublishAction(this, this));

        // Copies the activity window's current system UI flags onto this view.
        setSystemUiVisibility(((Activity)context).getWindow().getDecorView().getWindowSystemUiVisibility());
    }

    private static void setLayoutWeight(View view, float weight) {
        // Builds fresh LinearLayout params from the old width and height, so margins and gravity
        // in the old params are not carried over. The weight only applies when the parent is a
        // LinearLayout.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        view.setLayoutParams(new LinearLayout.LayoutParams(lp.width, lp.height, weight));
    }

    private void setSeekBarSplitTrackOff(SeekBar seekBar) {
        // setSplitTrack is looked up by reflection and only on API 21 or later. Any exception is
        // swallowed, so the seek bar keeps its default track.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Method setSplitTrack = SeekBar.class.getMethod("setSplitTrack", boolean.class);
                setSplitTrack.invoke(seekBar, false);
            } catch (Exception e) {
                // 設定できない場合は無視する
            }
        }
    }

    /**
     * ライブメニューの各種カウンタ等の状態を更新する。
     *
     * @param programCounts 来場者と来場コメントの数
     * @param elapsedTime     番組の経過時間
     * @param shouldStop      番組を停止すべきか否か
     * @param micToggle       マイクトグルの状態
     * @param commentToggle   コメントトグルの状態
     * @param cameraToggle    カメラトグルの状態
     * @param audioSourceGain 音量値
     */
    public void updateState(final ProgramCounts programCounts,
            final long elapsedTime, final boolean shouldStop,
            final boolean micToggle, final boolean commentToggle, final boolean cameraToggle,
            final int audioSourceGain, final int publishBitrate) {
        // elapsedTime is in milliseconds and is formatted by Strings.formatMilliseconds.
        elapsedTimeText.setText(Strings.formatMilliseconds(elapsedTime));
        watchCountText.setText(String.valueOf(programCounts.getWatchCount()));
        commentCountText.setText(String.valueOf(programCounts.getCommentCount()));

        // Checked means publishing. For example, shouldStop true leaves the toggle unchecked with
        // the play label, ready to start again.
        playPauseToggle.setChecked(!shouldStop);

        // 表示テキストも合わせて変更
        if (shouldStop) {
            playPauseText.setText(R.string.niconico_sdk_prefix_livemenuview_publish_play);
        } else {
            playPauseText.setText(R.string.niconico_sdk_prefix_livemenuview_publish_pause);
        }

        // カメラプレビューを表示できる場合はカメラOFFの表示を隠す
        if (cameraPreviewFound && cameraToggle) {
            if (cameraOffView.getVisibility() != View.GONE) {
                cameraOffView.setVisibility(View.GONE);
            }
        } else {
            if (cameraOffView.getVisibility() != View.VISIBLE) {
                cameraOffView.setVisibility(View.VISIBLE);
            }
        }
        // A forbidden camera always shows as unchecked, whatever the caller passes in.
        this.cameraToggle.setChecked(cameraToggle && !cameraUseForbidden);
        this.micToggle.setChecked(micToggle);
        this.commentToggle.setChecked(commentToggle);

        micGainSeekBar.setProgress(audioSourceGain);
        publishBitrateSeekBar.setProgress(publishBitrate);
    }

    /**
     * 接続状態を更新する為のメソッド。
     *
     * @param state 表示する接続状態
     */
    public void setConnectionState(LiveMenu.OnAirState state) {

        // The label is hidden while its background and text change, and shown again at the end.
        connectStateText.setVisibility(View.INVISIBLE);
        switch (state) {
            case ON_AIR:
                connectStateText.setBackground(getResources().getDrawable(
                                R.drawable.niconico_sdk_prefix_livemenuview_on_air));
                connectStateText.setText(R.string.niconico_sdk_prefix_livemenuview_on_air);
                break;
            case OFF_AIR:
                connectStateText.setBackground(getResources().getDrawable(
                        R.drawable.niconico_sdk_prefix_livemenuview_off_air));
                connectStateText.setText(R.string.niconico_sdk_prefix_livemenuview_off_air);
                break;
            case RECONNECTING:
                connectStateText.setBackground(getResources().getDrawable(
                        R.drawable.niconico_sdk_prefix_livemenuview_off_air));
                connectStateText.setText(R.string.niconico_sdk_prefix_livemenuview_recconecting);
                break;
            // An unhandled state only logs a warning. The previous background and text remain and
            // are shown again.
            default:
                Logger.w(logTag, "Unsupported LiveMenuConnectionState: " + state.name());
                break;
        }
        connectStateText.setVisibility(View.VISIBLE);
    }

    /**
     * カメラの利用の可否を設定する。
     *
     * @param enabled カメラが利用可能になったらtrue
     */
    public void setCameraEnabled(boolean enabled) {
        // Only enables or disables the toggle. Its checked state is left alone.
        cameraToggle.setEnabled(enabled);
    }

    /**
     * ボタン操作を受け付け可能ならばtrueを返します。
     *
     * @return 操作を受け付け可能ならばtrue
     */
    @Override
    public boolean isActionAllowed() {
        // アニメーション中の操作を無視
        return !animating && !session.getReceiverConfig().getUiState().isLocked();
    }

    /**
     * 画面が横向きかどうか判定する
     *
     * @return 画面が横向きならばtrue
     */
    public abstract boolean isLandscape();

    /**
     * 操作画面の表示中に、カメラプレビューの表示位置をListenerに通知する。
     */
    public void updateCameraPreviewPosition() {
        // When another page is shown or the camera is forbidden, nothing happens and
        // cameraPreviewFound keeps its last value.
        if (viewFlipper.getCurrentView().getId() == R.id.niconico_sdk_prefix_livemenuview_control_frame
            && !cameraUseForbidden) {
            // カメラプレビューのプレビュー表出のSurfaceViewを取得
            SurfaceView previewView = (SurfaceView) this.findViewById(
                    R.id.niconico_sdk_prefix_livemenuview_camera_preview_surface_view);

            int[] screenOffset = new int[2];
            // Screen coordinates of the preview box. They are later made relative to the broadcast
            // surface.
            previewView.getLocationOnScreen(screenOffset);
            int screenX = screenOffset[0];
            int screenY = screenOffset[1];
            int screenWidth = 0;
            int screenHeight = 0;

            // 配信画面のSurfaceView（面積が最大のもの）を探索
            Queue<View> viewQueue = new ArrayDeque<View>();
            // Breadth-first walk from the activity's content view, visiting every descendant once.
            viewQueue.add(((Activity)context).getWindow().getDecorView().findViewById(
                    android.R.id.content));
            SurfaceView surfaceView = null;
            while (viewQueue.size() > 0) {
                View currentView = viewQueue.poll();
                // The menu's own preview SurfaceView is skipped, so only another surface can be
                // chosen.
                if (currentView instanceof SurfaceView &&
                        currentView != previewView) {
                    // Strict comparison: a zero-area surface is never chosen, and when two
                    // surfaces tie on area the one met first in breadth-first order is kept.
                    if (currentView.getWidth() * currentView.getHeight() > screenWidth * screenHeight) {
                            screenWidth = currentView.getWidth();
                            screenHeight = currentView.getHeight();
                        surfaceView = (SurfaceView) currentView;
                    }
                }
                if (currentView instanceof ViewGroup) {
                    ViewGroup contentView = (ViewGroup)currentView;
                    for (int i = 0; i < contentView.getChildCount(); ++i) {
                        viewQueue.add(contentView.getChildAt(i));
                    }
                }
            }
            // Without a broadcast surface the preview is marked unavailable, so updateState keeps
            // the camera-off overlay.
            if (surfaceView == null) {
                Logger.postReleaseWarn("SurfaceView not found.");
                cameraPreviewFound = false;
                return;
            }

            int[] surfaceScreenOffset = new int[2];
            surfaceView.getLocationOnScreen(surfaceScreenOffset);
            int surfaceWidth = surfaceView.getWidth();
            int surfaceHeight = surfaceView.getHeight();
            // The preview box must fit inside the surface's right and bottom edges. For example, a
            // surface at x 0 with width 720 and a preview at x 600 with width 200 fails, because
            // 720 < 800.
            if (surfaceWidth + surfaceScreenOffset[0] < screenX + previewView.getWidth() ||
                    surfaceScreenOffset[1] + surfaceHeight < screenY + previewView.getHeight()) {
                Logger.postReleaseInfo("SurfaceView too small to show the camera preview in the menu.");
                cameraPreviewFound = false;
                return;
            }

            cameraPreviewFound = true;
            // Offsets are relative to the surface. For example, a preview at screen (100, 400)
            // over a surface at (0, 200) is reported as (100, 200) with the preview's own size.
            listener.onPreviewPositionChanged(
                    screenX - surfaceScreenOffset[0],
                    screenY - surfaceScreenOffset[1],
                    previewView.getWidth(), previewView.getHeight());
        }
    }

    /**
     * コメントリストを更新する。
     */
    public void refreshComments() {
        // Redraws the list from the adapter's data. The list itself is not replaced.
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * @return メニューのレイアウトリソースのID.
     */
    public abstract int getLayoutResource();

    /**
     * アニメーションの終了をListenerに通知する。
     */
    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();

        // Clearing this re-enables the buttons that isActionAllowed gates.
        animating = false;

        if (listener != null) {
            // A visible view means the show animation finished. The flag is set so the next start
            // is treated as a hide, and the preview is placed only when the server enables the
            // camera, after the layout has settled.
            if (isShown()) {
                animationShown = true;
                listener.onMenuShown();
                if (session.getServerConfig().isCameraEnabled()) {
                    updateCameraPreviewPosition();
                }
            }
            // After a hide animation, onAnimationStart has already cleared the flag, so this sends
            // onMenuClosing. After a show it was just set true, so this is skipped.
            if (!animationShown) {
                listener.onMenuClosing();
            }
        }
    }

    @Override
    protected void onAnimationStart() {
        super.onAnimationStart();
        // Set before the listener is notified, so any action click during the animation is
        // refused.
        animating = true;

        // Trace: a show starts with the flag false and sends onAnimationShow, then
        // onAnimationHide. A hide starts with it true, sends onAnimationShow, clears it and sends
        // onMenuHidden.
        if (listener != null) {
            listener.onAnimationShow();
            if (animationShown) {
                animationShown = false;
                listener.onMenuHidden();
            } else {
                listener.onAnimationHide();
            }
        }
    }

    /**
     * カメラの利用が禁止されているかどうか設定する。
     *
     * @param cameraUseForbidden カメラが利用不可ならばtrue
     */
    public void setCameraUseForbidden(boolean cameraUseForbidden) {
        this.cameraUseForbidden = cameraUseForbidden;

        // Forbidding unchecks the toggle at once. Allowing it again does not recheck it; the next
        // updateState sets it from its argument.
        if (this.cameraUseForbidden) {
            cameraToggle.setChecked(false);
        }
    }

    /**
     * 生放送IDの表示部分のテキストを設定する。
     *
     * @param programId 番組ID
     */
    public void setProgramId(String programId) {
        // The TextView is looked up on every call. Each call replaces the click action, which
        // copies the given ID through CopyProgramIdAction and is gated by isActionAllowed.
        TextView programIdFrame = (TextView)this.findViewById(
                R.id.niconico_sdk_prefix_livemenuview_program_id);
        programIdFrame.setText(programId);

        programIdFrame.setOnClickListener(new CopyProgramIdAction(this, this, programId));
    }

    /**
     * SdkLiveMenuView用のListenerを設定する。
     * ライブメニューのListenerからの操作への対応に利用する。
     *
     * @param listener ライブメニュー用のオプションメニューのListener
     */
    public void setSdkLiveMenuViewListener(ViewListener listener) {
        // Until this is set, the animation hooks skip their notifications.
        // updateCameraPreviewPosition and the action objects read this field directly.
        this.listener = listener;
    }
}
