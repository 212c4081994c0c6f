/*
 * Inflates the form layout and keeps the mail field, the nickname field and the loading overlay.
 * It wires the create, terms and cancel buttons to click listeners that call this view's Listener.
 * Each of those listeners is given this view as its ActionCallback, and isActionAllowed refuses
 * while the view animates, while the environment reports a dialog showing, or while the loading
 * overlay is visible. showProgress and hideLoading switch that overlay, so progress shown during a
 * submit also makes isActionAllowed refuse until it is hidden.
 */
package jp.solveren.android.sdk.ui.account.create;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.ui.ActionClickListener;
import jp.solveren.android.sdk.ui.commonheader.HeaderBase;
import jp.solveren.android.sdk.ui.commonheader.SdkCommonHeader;

/**
 * First step of account creation: mail address and nickname, with the terms of service one tap
 * away.
 */
public final class AccountCreateView extends LinearLayout implements ActionClickListener.ActionCallback {

    private final ApiEnvironment environment;
    final EditText emailField;
    final EditText nicknameField;
    private final View loadingView;
    private boolean animating;
    /**
     * Package-visible so the click listeners read it at tap time; null means their taps do
     * nothing.
     */
    Listener listener;

    public AccountCreateView(Context context, ApiEnvironment environment) {
        super(context);
        this.environment = environment;
        inflate(context, R.layout.niconico_sdk_prefix_accountcreateview, this);
        loadingView = findViewById(R.id.niconico_sdk_prefix_loadingview);
        emailField = (EditText) findViewById(R.id.niconico_sdk_prefix_accountcreateview_email_form);
        nicknameField = (EditText) findViewById(R.id.niconico_sdk_prefix_accountcreateview_nickname_form);
        findViewById(R.id.niconico_sdk_prefix_accountcreateview_create_account_button).setOnClickListener(new SubmitClickListener(this, this));
        findViewById(R.id.niconico_sdk_prefix_accountcreateview_terms_of_service_button).setOnClickListener(new TermsClickListener(this, this));
        findViewById(R.id.niconico_sdk_prefix_accountcreateview_cancel_button).setOnClickListener(new BackClickListener(this, this));
        ((SdkCommonHeader) findViewById(R.id.niconico_sdk_prefix_common_header)).setCancelButton(HeaderBase.CancelButtonType.BACK);
    }

    public final void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Empties the form and unlocks it, for a fresh start.
     */
    public final void reset() {
        emailField.setText("");
        nicknameField.setText("");
        // Hiding the overlay also lets isActionAllowed pass again.
        hideLoading();
    }

    public final void showProgress() {
        loadingView.setVisibility(View.VISIBLE);
    }

    public final void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public final boolean isActionAllowed() {
        // Only GONE passes here, so an overlay that is merely INVISIBLE still blocks actions.
        return !animating && !environment.getReceiverConfig().isDialogShowing()
                && loadingView.getVisibility() == View.GONE;
    }

    @Override
    protected final void onAnimationStart() {
        super.onAnimationStart();
        // Set after the superclass call and cleared in onAnimationEnd, so actions are refused for
        // the whole animation.
        animating = true;
    }

    @Override
    protected final void onAnimationEnd() {
        super.onAnimationEnd();
        animating = false;
    }

    public interface Listener {
        void onAccountPageRequested();

        void onSubmit(String email, String nickname);

        void onBack();
    }
}
