/*
 * Inflates the account layout into itself and wires four tap targets to listeners that use this
 * view both as their target and as their action gate. isActionAllowed blocks taps while an
 * animation runs, while a dialog is open or while the loading view is shown, so the reload flow's
 * loading view also works as a busy flag. The animation callbacks keep the animating flag current.
 * Once the view is visible after an animation, they refresh the text from the account info cached
 * in the receiver config. Outer code receives logout, help and about taps through
 * AccountInfoViewListener.
 */
package jp.solveren.android.sdk.ui.account;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.account.PremiumAccountInfo;
import jp.solveren.android.sdk.account.PremiumType;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.api.util.Strings;
import jp.solveren.android.sdk.ui.ActionClickListener;
import jp.solveren.android.sdk.ui.commonheader.HeaderBase;
import jp.solveren.android.sdk.ui.commonheader.SdkCommonHeader;

/**
 * Account screen showing nickname and user id with reload, logout, help and about actions; the
 * click listeners go through this view's isActionAllowed check.
 */
public final class AccountInfoView extends LinearLayout implements ActionClickListener.ActionCallback {

    final Context context;

    final ApiEnvironment apiClient;

    final Handler handler;

    /**
     * Visible while a reload is in flight; any state other than GONE disables every action.
     */
    final View loadingView;

    private boolean animating;

    private final SdkCommonHeader commonHeader;

    /**
     * Package-visible so the click listeners can read it at tap time; each of them does nothing
     * while it is null.
     */
    AccountInfoViewListener listener;

    public AccountInfoView(final Context context,
            final ApiEnvironment apiClient, final Handler handler) {
        super(context);
        this.context = context;
        this.apiClient = apiClient;
        this.handler = handler;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout root = (LinearLayout) inflater.inflate(
                R.layout.niconico_sdk_prefix_accountinfoview, this);

        loadingView = findViewById(R.id.niconico_sdk_prefix_loadingview);

        TextView nicknameView
                = (TextView) root.findViewById(R.id.niconico_sdk_prefix_logoutview_nickname_text_view);

        TextView userIdTextView
                = (TextView) root.findViewById(R.id.niconico_sdk_prefix_logoutview_niconico_id_text_view);

        Button reloadButton = (Button) root.findViewById(R.id.niconico_sdk_prefix_logoutview_reload_user_info_button);
        reloadButton.setOnClickListener(new ReloadClickListener(this, this));

        Button cancelButton = (Button) root.findViewById(R.id.niconico_sdk_prefix_logoutview_logout_button);
        cancelButton.setOnClickListener(new LogoutClickListener(this, this));

        commonHeader = (SdkCommonHeader) root.findViewById(R.id.niconico_sdk_prefix_common_header);

        RelativeLayout helpBox = (RelativeLayout) root.findViewById(R.id.niconico_sdk_prefix_logoutview_help_box);
        helpBox.setOnClickListener(new HelpClickListener(this, this));

        RelativeLayout aboutNiconicoBox = (RelativeLayout) root.findViewById(R.id.niconico_sdk_prefix_logoutview_about_niconico_box);
        aboutNiconicoBox.setOnClickListener(new AboutClickListener(this, this));
    }

    /**
     * Expects non-null info with a non-null premium type, because a switch on a null enum throws
     * NullPointerException.
     */
    void showAccountInfo(PremiumAccountInfo accountInfo) {
        TextView nicknameView = (TextView) findViewById(R.id.niconico_sdk_prefix_logoutview_nickname_text_view);
        nicknameView.setText(accountInfo.getNickname());

        TextView tv = (TextView) findViewById(R.id.niconico_sdk_prefix_logoutview_niconico_id_text_view);
        String premiumTypeString = "";
        PremiumType type = accountInfo.getPremiumType();
        switch (type) {
            case PREMIUM:
                premiumTypeString = context.getString(R.string.niconico_sdk_prefix_accountinfoview_premium_type_premium);
                break;
            // Any type other than PREMIUM, REGULAR included, gets the regular label.
            case REGULAR:
            default:
                premiumTypeString = context.getString(R.string.niconico_sdk_prefix_accountinfoview_premium_type_regular);
                break;
        }
        // For example, id 12345 with the premium label shows as 12345 followed by that label
        // inside full-width parentheses.
        tv.setText(Strings.format("%s（%s）", accountInfo.getId(), premiumTypeString));
    }

    public final void setCancelButtonState(final boolean enabled) {
        // true shows the BACK cancel button; false passes 0 to setCancelButton.
        commonHeader.setCancelButton(enabled
                ? HeaderBase.CancelButtonType.BACK
                : 0);
    }

    @Override
    public final boolean isActionAllowed() {
        // All three conditions must hold. For example, a reload that made loadingView VISIBLE
        // refuses every tap until a callback sets it back to GONE.
        return !animating
                && !apiClient.getReceiverConfig().isDialogShowing()
                && loadingView.getVisibility() == View.GONE;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected final void onAnimationEnd() {
        super.onAnimationEnd();
        // Cleared first, so actions are allowed again as soon as the transition ends.
        animating = false;
        if (getVisibility() == View.VISIBLE) {
            // Shows whatever info the load task last stored, and relies on showAccountInfo's
            // non-null precondition.
            PremiumAccountInfo accountInfo = apiClient.getReceiverConfig().getUserInfo();
            showAccountInfo(accountInfo);
        }
    }

    @Override
    protected final void onAnimationStart() {
        super.onAnimationStart();
        animating = true;
        if (getVisibility() != View.VISIBLE) {
            // Resetting loadingView to GONE here means an unfinished reload no longer blocks
            // actions once the animation ends.
            loadingView.setVisibility(View.GONE);
        }
    }

    public final void setSdkAccountInfoViewListener(AccountInfoViewListener listener) {
        this.listener = listener;
    }

    public interface AccountInfoViewListener {
        void onLogout();
        void onHelp();
        void onAbout();
    }
}
