/*
 * Collects sex, birthday, region and prefecture for the account just created. The package-visible
 * fields are the state shared with the click tasks built in the constructor: each task writes its
 * field and relabels its button. ProfileSubmitTask is given the context, environment and session.
 * Region starts as Japan. updateRegionButtons keeps the prefecture button enabled only for Japan
 * and clears any prefecture otherwise. Taps are allowed only when isActionAllowed passes, as on
 * the account creation form. The header's cancel goes through a notice dialog before the listener
 * hears onCancel.
 */
package jp.solveren.android.sdk.ui.account.profile;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Calendar;

import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.api.account.signup.profile.UserProfile;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.ui.ActionClickListener;
import jp.solveren.android.sdk.ui.commonheader.HeaderBase;
import jp.solveren.android.sdk.ui.commonheader.SdkCommonHeader;
import jp.solveren.android.sdk.ui.login2.AuthNoticeDialogs;

/**
 * Profile step of account creation: sex, birthday, country and (for Japan) prefecture of the
 * account just signed up, sent with that account's user_session.
 */
public final class AccountProfileDialog extends LinearLayout implements ActionClickListener.ActionCallback {

    UserProfile.Sex sex;
    /**
     * Null until the date picker delivers a date; BirthdaySetListener then replaces it with a
     * fresh Calendar.
     */
    Calendar birthday;
    /**
     * The default region, so the prefecture button starts enabled once the constructor calls
     * updateRegionButtons.
     */
    UserProfile.Region region = UserProfile.Region.JAPAN;
    /**
     * Null until picked, and reset to null by updateRegionButtons whenever a region other than
     * Japan is applied.
     */
    UserProfile.Prefecture prefecture;
    /**
     * Read by CancelConfirmListener when the notice is confirmed; null means confirming does
     * nothing.
     */
    Listener profileListener;

    private final ApiEnvironment environment;
    private final View loadingView;
    private boolean animating;

    public AccountProfileDialog(Context context, ApiEnvironment environment, String nickname, String mailAddress,
            String userSession) {
        super(context);
        this.environment = environment;
        inflate(context, R.layout.niconico_sdk_prefix_accountcreateprofileview, this);
        loadingView = findViewById(R.id.niconico_sdk_prefix_loadingview);
        ((TextView) findViewById(R.id.niconico_sdk_prefix_accountcreateprofileview_user_id)).setText(nickname);
        ((TextView) findViewById(R.id.niconico_sdk_prefix_accountcreateprofileview_mail_address)).setText(mailAddress);

        Button male = (Button) findViewById(R.id.niconico_sdk_prefix_accountcreateview_sex_male);
        Button female = (Button) findViewById(R.id.niconico_sdk_prefix_accountcreateview_sex_female);
        // Each toggle is passed its own button first and the other sex's button second.
        male.setOnClickListener(new SexToggleTask(this, this, UserProfile.Sex.MALE, male, female));
        female.setOnClickListener(new SexToggleTask(this, this, UserProfile.Sex.FEMALE, female, male));

        Button birthdayButton = (Button) findViewById(R.id.niconico_sdk_prefix_accountcreateview_date_of_birth);
        birthdayButton.setOnClickListener(new BirthdayTask(this, this, birthdayButton));

        Button countryButton = (Button) findViewById(R.id.niconico_sdk_prefix_accountcreateview_country);
        Button prefectureButton = (Button) findViewById(R.id.niconico_sdk_prefix_accountcreateview_prefecture);
        // The region list and the adapter's rows are both built from Region.values(), so a row's
        // position is the same index in the list.
        countryButton.setOnClickListener(new RegionTask(this, this, Arrays.asList(UserProfile.Region.values()),
                environment, context, new ArrayAdapter<UserProfile.Region>(context,
                R.layout.niconico_sdk_prefix_spinner_dropdown_item, UserProfile.Region.values()),
                countryButton, prefectureButton));
        // Rows show the string array resource while the list holds Prefecture.values(), so the two
        // line up only by order and length.
        prefectureButton.setOnClickListener(new PrefectureTask(this, this, Arrays.asList(UserProfile.Prefecture.values()),
                environment, context, new ArrayAdapter<String>(context, R.layout.niconico_sdk_prefix_spinner_dropdown_item,
                getResources().getStringArray(R.array.niconico_sdk_prefix_prefectures)), prefectureButton));
        // Applies the default region to both buttons before any tap.
        updateRegionButtons(this, region, countryButton, prefectureButton);

        findViewById(R.id.niconico_sdk_prefix_accountcreateview_register_profile_button)
                .setOnClickListener(new ProfileSubmitTask(this, this, context, environment, userSession));

        SdkCommonHeader header = (SdkCommonHeader) findViewById(R.id.niconico_sdk_prefix_common_header);
        header.setCancelButton(HeaderBase.CancelButtonType.CLOSE);
        // The cancel button gets a notice dialog built with CancelConfirmListener, so onCancel
        // comes from confirming that notice.
        header.setOnCancelListener(new DialogActionListener(this, AuthNoticeDialogs.createAuthNoticeDialog(context,
                environment, new CancelConfirmListener(this))));
    }

    /**
     * A single-choice list dialog whose list keeps the checked row in view.
     */
    static AlertDialog.Builder createListDialogBuilder(AccountProfileDialog dialog, Context context, int checkedPosition) {
        return new ListDialogBuilder(dialog, context, checkedPosition);
    }

    /**
     * Shows the region on the first button; the prefecture button is usable only for Japan.
     */
    static void updateRegionButtons(AccountProfileDialog dialog, UserProfile.Region region, Button regionButton,
            Button prefectureButton) {
        regionButton.setText(region.toString());
        // Black marks a chosen value; the prefecture button returns to gray when its choice is
        // cleared.
        regionButton.setTextColor(dialog.getResources().getColor(R.color.niconico_sdk_prefix_black));
        prefectureButton.setEnabled(region == UserProfile.Region.JAPAN);
        // Leaving Japan clears the prefecture and puts its button back to the default prompt.
        // Choosing Japan only re-enables the button and leaves its text as it was.
        if (region != UserProfile.Region.JAPAN) {
            dialog.prefecture = null;
            prefectureButton.setText(R.string.niconico_sdk_prefix_accountcreateprofileview_selector_default_text);
            prefectureButton.setTextColor(dialog.getResources().getColor(R.color.niconico_sdk_prefix_gray));
        }
    }

    public final void setSdkAccountCreateProfileViewListener(Listener listener) {
        this.profileListener = listener;
    }

    public final void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    public final void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public final boolean isActionAllowed() {
        // Only GONE passes the overlay test, so an INVISIBLE overlay still blocks taps.
        return !animating && !environment.getReceiverConfig().isDialogShowing()
                && loadingView.getVisibility() == View.GONE;
    }

    @Override
    protected final void onAnimationStart() {
        super.onAnimationStart();
        animating = true;
    }

    @Override
    protected final void onAnimationEnd() {
        super.onAnimationEnd();
        animating = false;
    }

    public interface Listener {
        void onCancel();

        void onAccountSelected(String userSession, UserProfile profile);
    }
}
