/*
 * Header for the live-create screen. It inflates its layout into the inherited HeaderBase, sends
 * close-button clicks to a HeaderClickListener, and reports CLOSE as its cancel button type.
 */
package jp.solveren.android.sdk.ui.livecreate;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.ui.commonheader.HeaderBase;

public class SdkLiveCreateHeader extends HeaderBase {
    public SdkLiveCreateHeader(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        inflate(context, R.layout.niconico_sdk_prefix_livecreateview_common_header, this);
        ((RelativeLayout) findViewById(R.id.niconico_sdk_prefix_livecreateview_close_button)).setOnClickListener(new HeaderClickListener(this));
    }

    @Override
    public int getCancelButtonType() {
        return HeaderBase.CancelButtonType.CLOSE;
    }
}
