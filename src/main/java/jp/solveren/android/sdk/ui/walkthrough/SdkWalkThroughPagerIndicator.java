/*
 * Draws a horizontal row of small dot images, one per page, and marks one dot as the current page.
 * setPageCount must run first to build the dots. setSelectedPage then gives each existing dot
 * either the active or the inactive drawable, and does nothing if no dots exist yet.
 */
package jp.solveren.android.sdk.ui.walkthrough;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import jp.solveren.android.sdk.R;

public class SdkWalkThroughPagerIndicator extends LinearLayout {

    private List<ImageView> imageViews;

    public SdkWalkThroughPagerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(HORIZONTAL);
        imageViews = new ArrayList<ImageView>();
    }

    public SdkWalkThroughPagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private int getDotSize() {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Converts 5 dp to pixels, rounded to nearest: at density 2.0 this is (int) 10.5 = 10.
        return (int) (5 * density + 0.5f);
    }

    public final void setPageCount(int count) {
        // Clears the old dots first so a repeated call rebuilds the row instead of appending; a
        // count of zero or less leaves it empty.
        removeAllViews();
        imageViews.clear();
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            int dotSize = getDotSize();
            int margin = getDotSize();
            LayoutParams lp = new LayoutParams(dotSize, dotSize);
            // The left and right margins each equal the dot size, so neighbouring dots sit two dot
            // widths apart.
            lp.setMargins(margin, 0, margin, 0);
            imageViews.add(imageView);
            addView(imageView, lp);
        }
    }

    public final void setSelectedPage(int index) {
        for (int i = 0; i < imageViews.size(); i++) {
            // An index outside the dot range leaves every dot inactive.
            if (i == index) {
                imageViews.get(i).setImageResource(R.drawable.niconico_sdk_prefix_walkthroughview_indicator_active);
            } else {
                imageViews.get(i).setImageResource(R.drawable.niconico_sdk_prefix_walkthroughview_indicator_deactive);
            }
        }
    }
}
