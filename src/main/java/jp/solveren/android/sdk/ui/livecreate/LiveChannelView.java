/*
 * The screen for starting a live program shows the account name, a channel selector, camera and
 * mic toggles, and the selected channel's title, description and times. The constructor inflates
 * the layout and wires each control to a small listener class that reads this view's
 * package-private fields (listener, session, cameraMicSelector). The account and publish buttons
 * receive this view as their ActionCallback. isActionAllowed returns false during an animation or
 * while the session reports a dialog showing. Outward events go to the LiveChannelViewListener and
 * are dropped while none is set.
 */
package jp.solveren.android.sdk.ui.livecreate;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.List;

import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.account.PremiumAccountInfo;
import jp.solveren.android.sdk.api.model.ProgramDetail;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.ui.ActionClickListener;
import jp.solveren.android.sdk.ui.commonheader.SdkCommonHeader;
import jp.solveren.android.sdk.ui.commonheader.HeaderBase;
import jp.solveren.android.sdk.ui.dialog.ErrorDialogs;

public final class LiveChannelView extends LinearLayout implements ActionClickListener.ActionCallback {

    final SdkLiveCameraMicSelectorView cameraMicSelector;
    /**
     * The pattern comes from a string resource and uses the default locale. Both time fields share
     * this one formatter.
     */
    private final SimpleDateFormat dateFormat;
    private final View loadingView;
    final ApiEnvironment session;
    private final TextView titleView;
    private final TextView descriptionView;
    private final TextView startTimeView;
    private final TextView endTimeView;
    /**
     * Set true in onAnimationStart and false in onAnimationEnd; isActionAllowed reads it.
     */
    private boolean animating;
    /**
     * Nothing in this class clears it once true, so showErrorDialog opens at most one dialog for
     * this view's lifetime.
     */
    private boolean dialogShown;

    LiveChannelViewListener listener;

    public interface LiveChannelViewListener {
        void onChannelPublish(ProgramDetail currentItem);

        void onAccountClick();

        void onRetry();

        void onCancel();
    }

    /**
     * Expects a non-empty channels list: the first entry is shown right away, and an empty list
     * makes get(0) throw.
     */
    public LiveChannelView(Activity activity, ApiEnvironment session, List<ProgramDetail> channels, PremiumAccountInfo premiumAccountInfo) {
        super(activity);
        inflate(activity, R.layout.niconico_sdk_prefix_livechannelview, this);
        this.session = session;

        String dateFormatPattern = getContext().getString(R.string.niconico_sdk_prefix_livechannelview_date_format);
        dateFormat = new SimpleDateFormat(dateFormatPattern);

        loadingView = findViewById(R.id.niconico_sdk_prefix_loadingview);
        // This view is passed as both owner and ActionCallback.
        findViewById(R.id.niconico_sdk_prefix_live_menu_account).setOnClickListener(new AccountClickListener(this, this));
        TextView accountName = (TextView) findViewById(R.id.niconico_sdk_prefix_live_menu_account_name);
        accountName.setText(premiumAccountInfo.getNickname());

        titleView = (TextView) findViewById(R.id.niconico_sdk_prefix_livechannelview_title);
        descriptionView = (TextView) findViewById(R.id.niconico_sdk_prefix_livechannelview_description);
        startTimeView = (TextView) findViewById(R.id.niconico_sdk_prefix_livechannelview_start_time);
        endTimeView = (TextView) findViewById(R.id.niconico_sdk_prefix_livechannelview_end_time);

        SdkCommonHeader header = (SdkCommonHeader) findViewById(R.id.niconico_sdk_prefix_livechannelview_header);
        header.setCancelButton(HeaderBase.CancelButtonType.BACK);

        SdkLiveChannelSelectorView channelSelector = (SdkLiveChannelSelectorView) findViewById(R.id.niconico_sdk_prefix_livechannelview_channel_selector);
        channelSelector.setTitle(activity.getString(R.string.niconico_sdk_prefix_livechannelview_channel));
        channelSelector.setItems(channels);
        channelSelector.setOnItemClickListener(new ChannelItemSelectListener(this));


        cameraMicSelector = (SdkLiveCameraMicSelectorView) findViewById(R.id.niconico_sdk_prefix_livechannelview_camera_mic_selector);
        cameraMicSelector.setup(activity, session);

        Button publishButton = (Button) findViewById(R.id.niconico_sdk_prefix_livechannelview_start_live_channel);
        // The selector is passed in so the confirmation reads its current item when Yes is
        // pressed, not the item selected at construction.
        publishButton.setOnClickListener(new StartLiveClickListener(this, this, channelSelector));

        ScrollView scrollView = (ScrollView) findViewById(R.id.niconico_sdk_prefix_livechannelview_description_scrollview);
        // Keeps drags inside the description box from being taken by an enclosing ScrollView.
        scrollView.setOnTouchListener(new ScrollTouchListener(this));

        ProgramDetail firstChannel = channels.get(0);
        setInformationView(firstChannel);
    }

    /**
     * Called at construction and on each channel selection. It only sets text and stores no
     * selection.
     */
    final void setInformationView(ProgramDetail currentItem) {
        titleView.setText(currentItem.getTitle());
        descriptionView.setText(currentItem.getDescription());
        // The start field shows the begin time and the end field shows the end time of the
        // selected item.
        startTimeView.setText(dateFormat.format(currentItem.getBeginTime().getTime()));
        endTimeView.setText(dateFormat.format(currentItem.getEndTime().getTime()));
    }

    /**
     * Later errors are ignored because of dialogShown. The dialog's own listener leads to onRetry,
     * and the settings button leads to onCancel.
     */
    public void showErrorDialog(final ApiError.ErrorCode error) {
        if (!dialogShown) {
            dialogShown = true;
            ErrorDialogs.createErrorDialogWithListener(getContext(), session, error, new RetryDialogListener(this))
                    .setNegativeButton(R.string.niconico_sdk_prefix_livecreateview_setting, new CancelDialogListener(this))
                    .show();
        }
    }

    @Override
    public boolean isActionAllowed() {
        return !animating && !session.getReceiverConfig().isDialogShowing();
    }

    @Override
    protected void onAnimationStart() {
        super.onAnimationStart();
        animating = true;
    }

    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();
        animating = false;
    }

    public void showProgress() {
        loadingView.setVisibility(VISIBLE);
    }

    public void hideProgress() {
        loadingView.setVisibility(GONE);
    }

    public void setSdkLiveChannelViewListener(LiveChannelViewListener listener) {
        this.listener = listener;
    }
}
