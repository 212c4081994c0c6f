/*
 * Inflates a screen with license, terms-of-service and terms-of-posting rows and a header with a
 * back button. Each row gets its own click listener, which checks this view's isActionAllowed and
 * then calls the matching method on listener. With no listener set, allowed clicks do nothing. The
 * animating flag, set and cleared by the animation start and end hooks, feeds that check.
 */
package jp.solveren.android.sdk.ui.aboutniconico;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.ui.ActionClickListener;
import jp.solveren.android.sdk.ui.commonheader.HeaderBase;
import jp.solveren.android.sdk.ui.commonheader.SdkCommonHeader;

public final class AboutNiconicoView extends LinearLayout implements ActionClickListener.ActionCallback {

    private final ApiEnvironment apiEnvironment;

    private boolean animating;

    /**
     * Package-private so the row listeners read it at click time; a listener set after
     * construction takes effect on the next click.
     */
    Listener listener;

    public AboutNiconicoView(Context context, ApiEnvironment apiEnvironment) {
        super(context);

        this.apiEnvironment = apiEnvironment;

        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as root attaches the inflated layout to this view and returns this view, so
        // rootView is the view itself.
        final LinearLayout rootView = (LinearLayout) inflater.inflate(R.layout.niconico_sdk_prefix_aboutniconicoview, this);

        RelativeLayout licenseBox = (RelativeLayout) rootView.findViewById(R.id.niconico_sdk_prefix_aboutniconicoview_license_box);
        // The view is passed both as target and as condition, so the gate and the callbacks come
        // from the same instance.
        licenseBox.setOnClickListener(new LicenseClickListener(this, this));

        RelativeLayout termsOfServiceBox = (RelativeLayout) rootView.findViewById(R.id.niconico_sdk_prefix_aboutniconicoview_terms_of_service_box);
        termsOfServiceBox.setOnClickListener(new TermsOfServiceClickListener(this, this));

        RelativeLayout termsOfPostingBox = (RelativeLayout) rootView.findViewById(R.id.niconico_sdk_prefix_aboutniconicoview_terms_of_posting_box);
        termsOfPostingBox.setOnClickListener(new TermsOfPostingClickListener(this, this));

        SdkCommonHeader header = ((SdkCommonHeader) rootView.findViewById(R.id.niconico_sdk_prefix_common_header));
        header.setCancelButton(HeaderBase.CancelButtonType.BACK);
    }

    // clicks are ignored while the view is animating or the receiver config reports busy
    @Override
    public final boolean isActionAllowed() {
        return !animating && !apiEnvironment.getReceiverConfig().isDialogShowing();
    }

    @Override
    protected final void onAnimationEnd() {
        super.onAnimationEnd();
        animating = false;
    }

    @Override
    protected final void onAnimationStart() {
        super.onAnimationStart();
        animating = true;
    }

    public final void setSdkAboutNiconicoViewListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {

        void onLicenseClick();

        void onTermsOfServiceClick();

        void onTermsOfPostingClick();
    }
}
