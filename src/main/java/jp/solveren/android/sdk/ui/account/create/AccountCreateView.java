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
    private final EditText emailField;
    private final EditText nicknameField;
    private final View loadingView;
    private boolean animating;
    Listener listener;

    public AccountCreateView(Context context, ApiEnvironment environment) {
        super(context);
        this.environment = environment;
        inflate(context, R.layout.niconico_sdk_prefix_accountcreateview, this);
        loadingView = findViewById(R.id.niconico_sdk_prefix_loadingview);
        emailField = (EditText) findViewById(R.id.niconico_sdk_prefix_accountcreateview_email_form);
        nicknameField = (EditText) findViewById(R.id.niconico_sdk_prefix_accountcreateview_nickname_form);
        findViewById(R.id.niconico_sdk_prefix_accountcreateview_create_account_button).setOnClickListener(new Action(Action.SUBMIT));
        findViewById(R.id.niconico_sdk_prefix_accountcreateview_terms_of_service_button).setOnClickListener(new Action(Action.TERMS));
        findViewById(R.id.niconico_sdk_prefix_accountcreateview_cancel_button).setOnClickListener(new Action(Action.BACK));
        ((SdkCommonHeader) findViewById(R.id.niconico_sdk_prefix_common_header)).setCancelButton(HeaderBase.CancelButtonType.BACK);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Empties the form and unlocks it, for a fresh start.
     */
    public void reset() {
        emailField.setText("");
        nicknameField.setText("");
        hideLoading();
    }

    public void showProgress() {
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public boolean isActionAllowed() {
        return !animating && !environment.getReceiverConfig().isDialogShowing()
                && loadingView.getVisibility() == View.GONE;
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

    public interface Listener {
        void onAccountPageRequested();

        void onSubmit(String email, String nickname);

        void onBack();
    }

    private final class Action extends ActionClickListener {
        static final int SUBMIT = 0;
        static final int TERMS = 1;
        static final int BACK = 2;
        private final int kind;

        Action(int kind) {
            super(AccountCreateView.this);
            this.kind = kind;
        }

        @Override
        protected void onClickAllowed() {
            if (listener == null) {
                return;
            }
            if (kind == SUBMIT) {
                listener.onSubmit(emailField.getText().toString(), nicknameField.getText().toString());
            } else if (kind == TERMS) {
                listener.onAccountPageRequested();
            } else {
                listener.onBack();
            }
        }
    }
}
