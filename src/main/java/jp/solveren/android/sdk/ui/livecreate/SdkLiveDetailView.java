/*
 * LinearLayout that only inflates the live detail layout into itself when constructed, and adds no
 * behaviour of its own.
 */
package jp.solveren.android.sdk.ui.livecreate;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import jp.solveren.android.sdk.R;

public class SdkLiveDetailView extends LinearLayout {
    public SdkLiveDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.niconico_sdk_prefix_livedetailview, this);
    }
}
