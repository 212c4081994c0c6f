/*
 * Supplies a fixed list of prebuilt page views to the pager. A page's view is added to the
 * container when the page is needed and removed when it is dropped.
 */
package jp.solveren.android.sdk.ui.walkthrough;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import jp.solveren.android.sdk.ui.viewpager.PagerAdapter;

public final class WalkThroughPagerAdapter extends PagerAdapter {
    private final List<View> views;

    public WalkThroughPagerAdapter(final List<View> views) {
        this.views = views;
    }

    @Override
    public final int getCount() {
        return views.size();
    }

    @Override
    public final Object instantiateItem(final ViewGroup container, final int position) {
        // Views are never recreated: the stored instance is added as it is and also serves as the
        // page's key object, which isViewFromObject matches by equality.
        final View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(final ViewGroup container, final Object object) {
        container.removeView((View) object);
    }

    @Override
    public final boolean isViewFromObject(final View view, final Object object) {
        return view.equals(object);
    }
}
