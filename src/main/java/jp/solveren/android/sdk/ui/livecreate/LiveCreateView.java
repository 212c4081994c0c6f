/*
 * Live-broadcast creation screen with two modes: setupCreateMode fills the form from saved input
 * and enables editing, while setLiveResumeMode fills it from an existing program and locks it.
 * Start clicks go through ActionClickListener subclasses that use this view as their
 * ActionCallback. isActionAllowed blocks them during panel animation, while a dialog is showing or
 * while loading. loadAll starts three load tasks whose results meet in PendingResult, and the
 * startRequested flag limits the dialog helpers to one dialog until refresh clears it. Outcomes
 * reach the host only through LiveCreateListener, which may be null.
 */
package jp.solveren.android.sdk.ui.livecreate;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import java.util.List;

import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.publish.MessageSendTask;
import jp.solveren.android.sdk.publish.NicoNico2;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.api.model.detail.ItemInfo;
import jp.solveren.android.sdk.account.PremiumAccountInfo;
import jp.solveren.android.sdk.api.model.AudienceType;
import jp.solveren.android.sdk.api.model.ProgramDetail;
import jp.solveren.android.sdk.api.model.RequestEndpoint;
import jp.solveren.android.sdk.core.api.tracking.SetupPublishRequest;
import jp.solveren.android.sdk.domain.task.OnceTaskRunner;
import jp.solveren.android.sdk.ui.ActionClickListener;
import jp.solveren.android.sdk.ui.account.AccountInfoLoadTask;
import jp.solveren.android.sdk.ui.dialog.DialogFactory;
import jp.solveren.android.sdk.ui.dialog.ErrorDialogs;

/**
 * 生放送作成View。
 *
 */
public final class LiveCreateView extends FrameLayout implements ActionClickListener.ActionCallback {

    /**
     * 本クラスのリスナー。
     */
    public interface LiveCreateListener {

        /**
         * 番組開始前のパラメータを取得した。
         *
         * @param communityInfo コミュ情報
         * @param liveTitle 放送タイトル
         * @param liveDescription 放送番組説明文
         * @param permittedAudiences 放送対象
         * @param timeShiftRecordable タイムシフトの有無
         * @param useCamera カメラ/マイク使用の有無
         * @param shareToTwitter ツイッターへのシェアの有無
         * @param detailShown 詳細設定の表示状態
         */
        void onStartLive(
                RequestEndpoint communityInfo,
                String liveTitle,
                String liveDescription,
                List<AudienceType> permittedAudiences,
                boolean timeShiftRecordable,
                boolean useCamera,
                boolean shareToTwitter,
                boolean detailShown);

        /**
         * 番組開始ボタンのEnable/Disableが切り替わることを通知する。
         *
         * @param buttonEnable true:Enable化 false:Disable化
         */
        void onStartEnabledChanged(boolean buttonEnable);

        /**
         * 番組IDを通知する。
         *
         * @param programId 番組ID
         */
        void onError(String programId);

        /**
         * 生放送作成画面を閉じることが要求された。
         */
        void onClose();

        /**
         * 生放送/コミュニティの一覧を読み込んだ
         *
         * @param channelList 読み込んだ生放送/コミュニティ
         * @param liveInfo ユーザ情報
         */
        void onProgramsLoaded(List<ProgramDetail> channelList, PremiumAccountInfo liveInfo);

        /** 設定画面が呼び出されたことを通知する。 */
        void onSettingsRequested();

        /** 放送再開が要求された。 */
        void onResumeRequested();
    }

    /**
     * Handler passed to every load task, to MessageSendTask and to the state listener registered
     * in refresh, so their callbacks are delivered through it.
     */
    final Handler handler;

    /**
     * Session shared by all helpers: server config decides the share toggle, logger config holds
     * saved form input and panel state, and receiver config holds camera/mic settings and the
     * dialog-showing flag.
     */
    final ApiEnvironment userSession;

    // レイアウトコントローラー
    final PanelSlideController layoutController;

    // UI要素
    private final View loadingView;
    /**
     * Widgets that are not private are read directly by the listener classes in this package; e.g.
     * StartClickListener reads timeshiftSwitch and titleEdit.
     */
    final Switch timeshiftSwitch;
    final Switch permittedAudienceSwitch;
    final SdkLiveCameraMicSelectorView cameraMicSelector;
    final SdkLiveSnsToggleButton twitterToggle;
    private final SdkLiveSnsToggleButton facebookToggle;
    final SdkLiveCommunitySelectorView communitySelector;
    // ClickHandlerをモードに応じて使い分けるためにWidgetを保持
    private final Button startButton;
    /**
     * All three start buttons always share one listener instance, which setupCreateMode or
     * setLiveResumeMode replaces.
     */
    private final Button headerStartButton;
    private final Button detailStartButton;
    private final SdkLiveCreateHeader header;
    final TextView accountNameText;
    final SdkLiveCreateEditText titleEdit;
    final View titleLengthErrorView;
    final View titleInvalidCharErrorView;
    final SdkLiveCreateEditText descriptionEdit;
    final View descriptionLengthErrorView;
    final View descriptionInvalidCharErrorView;
    /**
     * The visibility of detailView serves as the expanded-panel flag that saveSettings and
     * saveLiveCreateState store and that onStartLive receives.
     */
    final View detailView;
    final ImageView detailArrowImage;

    // 状態変数
    LiveCreateListener listener;

    // リクエストの状況を受け取る
    final PendingResult pendingResult;

    /**
     * True between onAnimationStart and onAnimationEnd; while it is set, isActionAllowed returns
     * false.
     */
    private boolean animating;

    /**
     * Set by the dialog helpers when they show a dialog and cleared only by refresh, so any
     * further show request in between is ignored.
     */
    boolean startRequested;

    /**
     * インスタンスを作成する。
     * 
     * @param context {@link android.content.Context}
     * @param userSession ユーザー情報
     * @param handler {@link android.os.Handler}
     */
    public LiveCreateView(
            Activity context,
            ApiEnvironment userSession,
            Handler handler) {
        super(context);
        this.userSession = userSession;
        this.handler = handler;

        // Inflation must come first, because every findViewById below looks up views from this
        // layout.
        inflate(context, R.layout.niconico_sdk_prefix_livecreateview, this);

        // Loadingビュー
        loadingView = findViewById(R.id.niconico_sdk_prefix_loadingview);

        // Header
        header = (SdkLiveCreateHeader) findViewById(R.id.niconico_sdk_prefix_livecreateview_header);
        // The debug text is hidden in release mode.
        findViewById(R.id.niconico_sdk_prefix_livecreateview_debug_mode_text)
                .setVisibility((NicoNico2.getInstance().isReleaseMode()
                                ? View.GONE
                                : View.VISIBLE));

        // 設定変更ボタン
        View accountButton = findViewById(R.id.niconico_sdk_prefix_live_menu_account);
        // The account button gets HeaderStartClickListener, so an allowed click reports
        // onStartEnabledChanged(false) to the listener.
        accountButton.setOnClickListener(new HeaderStartClickListener(this, this));
        accountNameText = (TextView) findViewById(R.id.niconico_sdk_prefix_live_menu_account_name);

        // タイトルエディット
        titleEdit = (SdkLiveCreateEditText) findViewById(R.id.niconico_sdk_prefix_livecreateview_title_edit);
        // Watchers are added before any text is set, so the text set later by setupCreateMode or
        // setLiveResumeMode also passes through them.
        titleEdit.addTextChangedListener(new TitleTextWatcher(this));
        titleLengthErrorView = findViewById(R.id.niconico_sdk_prefix_livecreateview_title_validation_error_length_over);
        titleInvalidCharErrorView = findViewById(R.id.niconico_sdk_prefix_livecreateview_title_validation_error_invalid_character);

        // 説明文エディット
        descriptionEdit = (SdkLiveCreateEditText) findViewById(R.id.niconico_sdk_prefix_livedetailview_description);
        descriptionEdit.addTextChangedListener(new DescriptionTextWatcher(this));
        descriptionLengthErrorView = findViewById(R.id.niconico_sdk_prefix_livedetailview_description_length_over_error);
        descriptionInvalidCharErrorView = findViewById(R.id.niconico_sdk_prefix_livedetailview_description_invalid_characters_error);

        // カメラ・マイク使用設定
        cameraMicSelector = (SdkLiveCameraMicSelectorView) findViewById(R.id.niconico_sdk_prefix_livecreateview_camera_mic_selectoer);
        cameraMicSelector.setup(context, this.userSession);

        // Tweet/Sns設定
        twitterToggle = (SdkLiveSnsToggleButton)
                findViewById(R.id.niconico_sdk_prefix_livecreateview_twitter);
        // When server config disables sharing, the toggle keeps its layout visibility and gets no
        // click handler; StartClickListener also checks the config again before sharing.
        if (this.userSession.getServerConfig().isTwitterShareEnabled()) {
            twitterToggle.setVisibility(View.VISIBLE);
            twitterToggle.setOnClickListener(new StartLiveActionHandler(this, this));
        }

        // Facebookボタンは表示しない
        facebookToggle = (SdkLiveSnsToggleButton)
                findViewById(R.id.niconico_sdk_prefix_livecreateview_facebook);
        this.userSession.getServerConfig();

        // The whole share row is hidden only when both toggles are GONE, e.g. when sharing is off
        // and the layout keeps the other toggle GONE.
        if (twitterToggle.getVisibility() == View.GONE
                && facebookToggle.getVisibility() == View.GONE) {
            (findViewById(R.id.niconico_sdk_prefix_livecreateview_sns_share_container)).setVisibility(View.GONE);
        }

        // チャンネル設定
        communitySelector = (SdkLiveCommunitySelectorView)
                findViewById(R.id.niconico_sdk_prefix_livedetailview_community_selector);
        communitySelector.setTitle(context.getString(
                R.string.niconico_sdk_prefix_livecreateview_community));

        // タイムシフト設定
        timeshiftSwitch = (Switch) findViewById(R.id.niconico_sdk_prefix_livedetailview_timeshift_switch);

        // 公開設定
        permittedAudienceSwitch = (Switch) findViewById(R.id.niconico_sdk_prefix_livedetailview_permitted_audience_switch);

        // ボタン
        headerStartButton = (Button) findViewById(R.id.niconico_sdk_prefix_livecreateview_header_start_button);
        startButton = (Button) findViewById(R.id.niconico_sdk_prefix_livecreateview_start_button);
        detailStartButton = (Button) findViewById(R.id.niconico_sdk_prefix_livedetailview_start_button);

        detailView = findViewById(R.id.niconico_sdk_prefix_livecreateview_detailview);
        View detailButton = findViewById(R.id.niconico_sdk_prefix_livecreateview_show_detail_button);
        detailArrowImage = (ImageView) findViewById(R.id.niconico_sdk_prefix_livecreateview_show_detail_button_arrow);
        detailButton.setOnClickListener(new WidgetActionHandler(this, this));

        ScrollView scrollView = (ScrollView) findViewById(R.id.niconico_sdk_prefix_livecreateview_all_layout);
        layoutController = new PanelSlideController(
                context, detailView, scrollView, detailButton);
        layoutController.setListener(new ExpandArrowListener(this));

        // リクエストの同期を取るためのインスタンス
        pendingResult = new PendingResult();
        // The pending-result callback is set only here, and reset never clears it, so every
        // completed round of loads reaches MoveChannelCallback.
        pendingResult.setCallback(new MoveChannelCallback(this));

        // フルスクリーン設定
        setSystemUiVisibility(context.getWindow().getDecorView().getWindowSystemUiVisibility());
    }

    /**
     * カメラ使用の可否を設定する。
     *
     * @param forbidden true:カメラ使用禁止 false:カメラ使用許可
     */
    public void setCameraUseForbidden(boolean forbidden) {
        cameraMicSelector.setCameraUseForbidden(forbidden);
    }

    /**
     * リスナーをセットする。
     *
     * @param listener リスナー。
     */
    public void setSdkLiveCreateViewListener(LiveCreateListener listener) {
        // Null is allowed; HeaderCancelListener, HeaderStartClickListener, ResumeClickListener and
        // StartClickListener all check it before calling, so without a listener their clicks have
        // no effect.
        this.listener = listener;
    }

    /**
     * 指定したポイントがViewの範囲内かチェックする。
     * 
     * @param normal チェック対象のView
     * @param x チェックしたいx座標（View単体の座標ではなく、画面全体のx座標）
     * @param y チェックしたいy座標（View単体の座標ではなく、画面全体のy座標）
     * @return 範囲内ならtrue、範囲外ならfalse
     */
    private static boolean isPointInView(View normal, int x, int y) {
        // Uses the visible part of the view in global (root-view) coordinates, so an area that is
        // clipped or scrolled off counts as outside.
        Rect bounds = new Rect();
        normal.getGlobalVisibleRect(bounds);
        // Rect.contains treats the right and bottom edges as outside.
        return bounds.contains(x, y);
    }

    /**
     * メッセージダイアログを表示する。既に表示要求済みなら何もしない。
     */
    static void showMessageDialog(LiveCreateView view, int messageId) {
        // Shows a dialog at most once until refresh clears startRequested; this overload takes a
        // string resource ID and dismisses through DismissClickListener.
        if (!view.startRequested) {
            view.startRequested = true;
            DialogFactory.createDialogWithOkButton(view.getContext(), view.userSession, messageId,
                    new DismissClickListener(view)).show();
        }
    }

    /**
     * メッセージダイアログを表示する。既に表示要求済みなら何もしない。
     */
    static void showMessageDialog(LiveCreateView view, String message) {
        // Uses the same guard as the resource-ID overload, but takes literal text and uses
        // ErrorDismissClickListener.
        if (!view.startRequested) {
            view.startRequested = true;
            DialogFactory.createDialogWithText(view.getContext(), view.userSession, message,
                    new ErrorDismissClickListener(view)).show();
        }
    }

    /**
     * アカウント情報を再取得する。
     */
    static void refreshAccount(LiveCreateView view, MessageSendTask.LoginTaskCallback taskListener) {
        // Starts a new MessageSendTask with the DEFAULT setup target on every call. Results go
        // only to taskListener, and the startRequested guard does not apply.
        SetupPublishRequest option = new SetupPublishRequest(SetupPublishRequest.SetupTarget.DEFAULT);
        MessageSendTask task = new MessageSendTask(view.getContext(), view.userSession, option, view.handler);
        task.setListener(taskListener);
        task.execute();
    }

    /**
     * 設定ボタン付きのエラーダイアログを表示する。既に表示要求済みなら何もしない。
     */
    static void showErrorDialog(LiveCreateView view, ApiError.ErrorCode error) {
        if (!view.startRequested) {
            view.startRequested = true;
            // The error dialog gets CancelClickListener for dismissal and an extra negative
            // button, labelled with the setting string, that runs ConfirmClickListener.
            ErrorDialogs.createErrorDialogWithListener(view.getContext(), view.userSession, error, new CancelClickListener(view))
                    .setNegativeButton(R.string.niconico_sdk_prefix_livecreateview_setting, new ConfirmClickListener(view))
                    .show();
        }
    }

    /**
     * 番組タイトルのエラー表示を切り替える。
     */
    static void showTitleError(LiveCreateView view, LiveCreateInputValidator.ValidationException e) {
        // OVER or INVALID_CHARACTERS shows exactly one error view; any other code, e.g.
        // TITLE_EMPTY, hides both.
        switch (e.getErrorCode()) {
            case UPLOAD_VALIDATION_TITLE_OVER:
                view.titleLengthErrorView.setVisibility(View.VISIBLE);
                view.titleInvalidCharErrorView.setVisibility(View.GONE);
                break;
            case UPLOAD_VALIDATION_TITLE_INVALID_CHARACTERS:
                view.titleLengthErrorView.setVisibility(View.GONE);
                view.titleInvalidCharErrorView.setVisibility(View.VISIBLE);
                break;
            default:
                view.hideTitleErrors();
                break;
        }
    }

    /**
     * 番組の説明文字列のエラー表示を切り替える。
     */
    static void showDescriptionError(LiveCreateView view, LiveCreateInputValidator.ValidationException e) {
        // Mirrors showTitleError: DESCRIPTION_EMPTY or any other code falls to default and hides
        // both description errors.
        switch (e.getErrorCode()) {
            case UPLOAD_VALIDATION_DESCRIPTION_OVER:
                view.descriptionLengthErrorView.setVisibility(View.VISIBLE);
                view.descriptionInvalidCharErrorView.setVisibility(View.GONE);
                break;
            case UPLOAD_VALIDATION_DESCRIPTION_INVALID_CHARACTERS:
                view.descriptionLengthErrorView.setVisibility(View.GONE);
                view.descriptionInvalidCharErrorView.setVisibility(View.VISIBLE);
                break;
            default:
                view.hideDescriptionErrors();
                break;
        }
    }

    /**
     * 生放送/コミュの一覧を読み込み直す。
     */
    final void refresh() {
        // 再読み込みが発生したタイミングで作成状態をリセット
        showLoading();
        // Cleared after loading is shown, so the next message or error dialog can appear again for
        // this load round.
        startRequested = false;

        // リクエスト
        NicoNico2.getInstance().setStateListener(handler, new StartLiveRequestListener(this));
    }

    /**
     * 生放送作成モードのレイアウトを設定する。
     */
    final void setupCreateMode() {
        // ----------------------------------------------------
        // ヘッダー
        // ----------------------------------------------------
        header.setOnCancelListener(new HeaderBackListener(this));

        // ----------------------------------------------------
        // スタートボタン
        // ----------------------------------------------------
        StartClickListener clickListener = new StartClickListener(this, this);

        // スタートボタンは「立ち上げ」
        headerStartButton.setText(R.string.niconico_sdk_prefix_livecreateview_header_button);
        // One StartClickListener serves all three buttons, so each runs the same validation and
        // start path.
        headerStartButton.setOnClickListener(clickListener);
        startButton.setText(R.string.niconico_sdk_prefix_livecreateview_live_create);
        startButton.setOnClickListener(clickListener);
        detailStartButton.setText(R.string.niconico_sdk_prefix_livecreateview_live_create);
        detailStartButton.setOnClickListener(clickListener);

        // ----------------------------------------------------
        // 入力欄
        // ----------------------------------------------------
        descriptionEdit.setTextColor(getResources().getColor(R.color.niconico_sdk_prefix_text_dark));
        titleEdit.setTextColor(getResources().getColor(R.color.niconico_sdk_prefix_text_dark));

        // 入力状態の復元
        ItemInfo localConfig = userSession.getLoggerConfig().createSnapshot();
        // Saved title and description are cut to 100 and 1000 units after surrogate removal, so
        // restored text never exceeds the validator's length limits.
        titleEdit.setText(LiveCreateInputValidator.truncateTitle(localConfig.getTitle()));
        descriptionEdit.setText(LiveCreateInputValidator.truncateDescription(localConfig.getDescription()));
        communitySelector.setCurrentItem(localConfig.getCommunity());
        timeshiftSwitch.setChecked(localConfig.isTimeshiftEnabled());
        // Community, timeshift and audience all come from the same snapshot; a checked
        // permittedAudienceSwitch means community-only.
        permittedAudienceSwitch.setChecked(localConfig.isCommunityOnly());

        // ----------------------------------------------------
        // 詳細パネル
        // ----------------------------------------------------
        if (localConfig.isShowDetailView()) {
            // Panel visibility and arrow are set directly here, without layoutController.
            detailView.setVisibility(View.VISIBLE);
            detailArrowImage.setImageResource(R.drawable.niconico_sdk_prefix_arrow_up);
        } else {
            detailView.setVisibility(View.GONE);
            detailArrowImage.setImageResource(R.drawable.niconico_sdk_prefix_arrow_down);
        }

        // ----------------------------------------------------
        // 操作状態など
        // ----------------------------------------------------
        titleEdit.setEnabled(true);
        // Editing is re-enabled here because setLiveResumeMode disables these same widgets.
        descriptionEdit.setEnabled(true);
        twitterToggle.setEnabled(true);
        facebookToggle.setEnabled(true);
        communitySelector.setEnabled(true);
        timeshiftSwitch.setEnabled(true);
        permittedAudienceSwitch.setEnabled(true);
        communitySelector.setEditable(true);
    }

    /**
     * 番組タイトルのエラー表示を消す。
     */
    final void hideTitleErrors() {
        titleLengthErrorView.setVisibility(GONE);
        titleInvalidCharErrorView.setVisibility(GONE);
    }

    /**
     * 番組の説明文字列のエラー表示を消す。
     */
    final void hideDescriptionErrors() {
        // Looks the views up again by the same IDs as the description error fields, and changes
        // only a view that is not already GONE.
        View descriptionLengthOverError = findViewById(R.id.niconico_sdk_prefix_livedetailview_description_length_over_error);
        View descriptionInvalidCharsError = findViewById(R.id.niconico_sdk_prefix_livedetailview_description_invalid_characters_error);

        if (descriptionLengthOverError.getVisibility() != View.GONE) {
            descriptionLengthOverError.setVisibility(GONE);
        }
        if (descriptionInvalidCharsError.getVisibility() != View.GONE) {
            descriptionInvalidCharsError.setVisibility(GONE);
        }
    }

    /**
     * 状態をリセットし、ユーザ情報と番組一覧などを読み込む。
     */
    static void loadAll(LiveCreateView view) {
        // The reset comes first so values left from an earlier round cannot combine with the new
        // results; errorType is not cleared and stays until setError runs again.
        view.pendingResult.reset();
        // Each of the three tasks gets its own OnceTaskRunner and listener, and each is started
        // before the next one is created.
        AccountInfoLoadTask userLoadTask = new AccountInfoLoadTask(view.userSession, view.handler,
                new OnceTaskRunner<>(view.userSession));
        userLoadTask.setListener(new ChannelInfoListener(view));
        userLoadTask.execute();
        ChannelListLoadTask programListTask = new ChannelListLoadTask(view.userSession, view.handler,
                new OnceTaskRunner<>(view.userSession));
        programListTask.setListener(new ResumeListListener(view));
        programListTask.execute();
        CreateStatusLoadTask statusTask = new CreateStatusLoadTask(view.getContext(), view.userSession, view.handler,
                new OnceTaskRunner<>(view.userSession));
        statusTask.setListener(new ChannelListListener(view));
        statusTask.execute();
    }

    /**
     * 詳細設定欄の展開状態を保存する。
     */
    static void saveLiveCreateState(LiveCreateView view) {
        // The store listener must be set before setShowDetailView so it receives the result of this
        // change.
        view.userSession.getLoggerConfig().saveInput(new LiveFormInputSource(view));
        // Stores true only when detailView is VISIBLE, so both GONE and INVISIBLE are saved as
        // collapsed.
        view.userSession.getLoggerConfig().setShowDetailView(view.detailView.getVisibility() == View.VISIBLE);
    }

    /**
     * カメラ/マイク設定と詳細設定欄の展開状態を保存する。
     */
    static void saveSettings(LiveCreateView view) {
        // Camera and mic go to the receiver config's settings and the panel flag goes to the
        // logger config; both start handlers call this before notifying the listener.
        view.userSession.getReceiverConfig().getSettings().setCameraOn(view.cameraMicSelector.isCameraChecked());
        view.userSession.getReceiverConfig().getSettings().setMicOn(view.cameraMicSelector.isMicChecked());
        view.userSession.getLoggerConfig().setShowDetailView(view.detailView.getVisibility() == View.VISIBLE);
    }

    /**
     * 放送再開モードのレイアウトを設定する。
     *
     * @param resumeProgram 再開する番組
     */
    final void setLiveResumeMode(ProgramDetail resumeProgram) {
        // ----------------------------------------------------
        // ヘッダー
        // ----------------------------------------------------
        header.setOnCancelListener(new HeaderCancelListener(this));

        // ----------------------------------------------------
        // スタートボタン
        // ----------------------------------------------------
        ResumeClickListener clickListener = new ResumeClickListener(
                this, this, resumeProgram);

        // スタートボタンは「再開」
        headerStartButton.setText(R.string.niconico_sdk_prefix_livecreateview_header_resume);
        // A single ResumeClickListener bound to resumeProgram serves all three buttons and
        // replaces any create-mode listener.
        headerStartButton.setOnClickListener(clickListener);
        startButton.setText(R.string.niconico_sdk_prefix_livecreateview_live_resume);
        startButton.setOnClickListener(clickListener);
        detailStartButton.setText(R.string.niconico_sdk_prefix_livecreateview_live_resume);
        detailStartButton.setOnClickListener(clickListener);

        // ----------------------------------------------------
        // 入力欄
        // ----------------------------------------------------
        descriptionEdit.setTextColor(getResources().getColor(R.color.niconico_sdk_prefix_text_gray));
        titleEdit.setTextColor(getResources().getColor(R.color.niconico_sdk_prefix_text_gray));

        // 入力状態の復元
        titleEdit.setText(resumeProgram.getTitle());
        // Program values replace the form directly, without truncation, and no saved input is read
        // in this mode.
        descriptionEdit.setText(resumeProgram.getDescription());
        communitySelector.setCurrentItem(resumeProgram.getProvider());
        timeshiftSwitch.setChecked(resumeProgram.isTimeshiftEnabled());
        // 公開範囲の設定
        for (AudienceType suj : resumeProgram.getPermittedAudiences()) {
            // ALL or the other non-community type unchecks the switch and stops the loop, while
            // COMMUNITY_USER checks it but keeps scanning. E.g. [COMMUNITY_USER, ALL] ends
            // unchecked; a list containing neither leaves the switch as it was.
            if (AudienceType.ALL.equals(suj)
                    || AudienceType.NICONICO_USER.equals(suj)) {
                permittedAudienceSwitch.setChecked(false);
                break;
            }
            if (AudienceType.COMMUNITY_USER.equals(suj)) {
                permittedAudienceSwitch.setChecked(true);
            }
        }

        // ----------------------------------------------------
        // 操作状態など
        // ----------------------------------------------------
        titleEdit.setEnabled(false);
        // Inputs are locked while the resumed program's values are shown; setupCreateMode
        // re-enables them.
        descriptionEdit.setEnabled(false);
        twitterToggle.setEnabled(false);
        facebookToggle.setEnabled(false);
        communitySelector.setEnabled(false);
        timeshiftSwitch.setEnabled(false);
        permittedAudienceSwitch.setEnabled(false);
        communitySelector.setEditable(false);
    }

    /**
     * Gate for every ActionClickListener built with this view as its callback: false during panel
     * animation, while receiver config reports a dialog showing, or while the loading view is
     * VISIBLE.
     */
    @Override
    public boolean isActionAllowed() {
        // ----------------------------------------------------
        // 操作受付状態など
        // ・Panelアニメーション中はinteractionできない
        // ・ユーザーがログイン中の時など
        // ・さらに「まだ読み込みが終わっていない時」。
        // ----------------------------------------------------
        return !animating
                && !userSession.getReceiverConfig().isDialogShowing()
                && !(loadingView.getVisibility() == View.VISIBLE);
    }

    /**
     * 立ち上げ画面をリセットする。
     */
    public void reset() {
        // Clearing pending results and returning to create mode restores the form from saved input
        // and replaces any resume listeners.
        pendingResult.reset();
        setupCreateMode();
    }

    /** プログレス表示 */
    public void showLoading() {
        // While this view is visible, isActionAllowed returns false, so start clicks are ignored
        // until hideLoading.
        loadingView.setVisibility(View.VISIBLE);
    }

    /** プログレス非表示 */
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /** 
     * タッチ位置が入力欄の外であれば、その入力欄のフォーカスを外す。
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 座標を取ってきてViewの領域外ならフォーカスを外す
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Only ACTION_DOWN is inspected; a tap outside a focused edit box turns off its
            // focusability, which drops its focus.
            int x = (int) event.getX();
            int y = (int) event.getY();

            if (titleEdit.isFocused()) {
                if (!isPointInView(titleEdit, x, y)) {
                    titleEdit.setFocusableAndInTouchMode(false);
                }
            }

            if (this.descriptionEdit.isFocused()) {
                if (!isPointInView(this.descriptionEdit, x, y)) {
                    this.descriptionEdit.setFocusableAndInTouchMode(false);
                }
            }
        }

        // The event is always passed on, so the tapped widget still receives it after focus has
        // been dropped.
        return super.dispatchTouchEvent(event);
    }

    /**
     * アニメーションが終了した場合、animatingをfalseにする。
     */
    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();
        // Cleared after the superclass hook, so isActionAllowed accepts clicks again once the
        // slide finishes.
        animating = false;
    }

    /**
     * アニメーション開始時にキーボードを閉じ、表示中であれば番組情報をリクエストする。
     */
    @Override
    protected void onAnimationStart() {
        super.onAnimationStart();
        // The flag is set before the reload so isActionAllowed rejects taps during the slide.
        animating = true;
        // The keyboard is hidden at every slide start, whether or not this view is visible.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        // 表示中なら一覧を読み込み直す
        if (this.getVisibility() == VISIBLE) {
            // refresh shows loading, which keeps blocking clicks after the animation ends until
            // loading is hidden.
            refresh();
        } else {
            // When this view is not visible, any loading view left on is hidden.
            hideLoading();
        }
    }

    /**
     * 非同期通信処理の合流点となるクラス。
     */
    static final class PendingResult {

        /**
         * Receives the account info, the last error code (which may be null) and the program list
         * once all three parts are present.
         */
        interface ResultCallback {

            void onAllLoaded(
                    PremiumAccountInfo liveInfo,
                    ApiError.ErrorCode error,
                    List<ProgramDetail> programDetailList);
        }

        private PremiumAccountInfo liveInfo;
        private ApiError.ErrorCode errorType;
        private List<ProgramDetail> programs;
        /**
         * Set true when notifyIfReady fires and cleared only by reset.
         */
        private boolean completed;
        /**
         * Set by any setError call, even one with a null error.
         */
        private boolean loginReady;
        private ResultCallback callback;

        private void notifyIfReady() {
            // Needs liveInfo, programs and a setError call; after that, each further setter call
            // fires the callback again with the latest values.
            if (liveInfo != null && loginReady && programs != null) {
                completed = true;

                // コールバック呼び出し
                if (callback != null) {
                    callback.onAllLoaded(liveInfo, errorType, programs);
                }
            }
        }

        final void setPrograms(List<ProgramDetail> programList) {
            programs = programList;
            notifyIfReady();
        }

        final void setLiveInfo(PremiumAccountInfo live) {
            liveInfo = live;
            notifyIfReady();
        }

        final void setError(ApiError.ErrorCode error) {
            loginReady = true;
            errorType = error;
            notifyIfReady();
        }

        final void setCallback(ResultCallback callback) {
            this.callback = callback;
        }

        /**
         * Stays true through later setter calls until reset, so it reports that at least one full
         * round has arrived.
         */
        final boolean isCompleted() {
            return completed;
        }

        /**
         * callback and errorType survive a reset; only completed and the three readiness inputs
         * are cleared.
         */
        final void reset() {
            completed = false;
            liveInfo = null;
            loginReady = false;
            programs = null;
        }
    }
}
