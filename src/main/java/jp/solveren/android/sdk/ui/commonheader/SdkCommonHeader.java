/*
 * Common SDK header whose left area shows either a close or a back icon and whose right area can
 * show a reload icon. The constructor inflates the header layout into itself, then looks up its
 * views, and wires the left area so that a tap becomes a back press on the enclosing flow
 * animator.
 */
package jp.solveren.android.sdk.ui.commonheader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import jp.solveren.android.sdk.R;

public class SdkCommonHeader extends HeaderBase {
    private final ImageView closeButton;
    private final ImageView backButton;
    private final View leftButtonLayout;
    /**
     * Stays 0, matching neither constant, until setCancelButton is called.
     */
    private int cancelButtonType;

    public SdkCommonHeader(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        inflate(context, R.layout.niconico_sdk_prefix_niconico_common_header, this);

        closeButton = (ImageView) findViewById(R.id.niconico_sdk_prefix_common_header_close_button);
        backButton = (ImageView) findViewById(R.id.niconico_sdk_prefix_common_header_back_button);
        leftButtonLayout = findViewById(R.id.niconico_sdk_prefix_common_header_left_button_layout);

        leftButtonLayout.setOnClickListener(new HeaderClickListener(this));
    }

    @Override
    public int getCancelButtonType() {
        return cancelButtonType;
    }

    public void setCancelButton(int buttonType) {
        cancelButtonType = buttonType;
        leftButtonLayout.setVisibility(VISIBLE);
        // For a type other than CLOSE or BACK, the type is still stored and the left area shown,
        // but the icon visibility is left unchanged.
        switch (buttonType) {
            case CancelButtonType.CLOSE:
                closeButton.setVisibility(VISIBLE);
                backButton.setVisibility(GONE);
                break;
            case CancelButtonType.BACK:
                closeButton.setVisibility(GONE);
                backButton.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * Set clicking listener to reload button in this header.
     *
     * @param listener clicking listener.
     */
    public void setReloadButtonOnClickListener(View.OnClickListener listener) {
        ImageView reloadButton = (ImageView) findViewById(
                R.id.niconico_sdk_prefix_common_header_reload_button);
        RelativeLayout rightButtonLayout = (RelativeLayout) findViewById(
                R.id.niconico_sdk_prefix_common_header_right_button_layout);
        reloadButton.setVisibility(VISIBLE);
        // The listener goes on the whole right layout, so a tap anywhere in it counts; a later
        // call replaces the earlier listener.
        rightButtonLayout.setOnClickListener(listener);
    }
}
