/*
 * Keeps the dot indicator in step with the pager, and reveals the start button once the user
 * reaches the final page.
 */
package jp.solveren.android.sdk.ui.walkthrough;

import android.view.View;
import android.widget.Button;

import jp.solveren.android.sdk.ui.viewpager.ViewPager;

final class WalkThroughPageChangeListener implements ViewPager.OnPageChangeListener {

    final WalkThroughView walkThroughView;

    final SdkWalkThroughPagerIndicator indicator;

    final WalkThroughPagerAdapter adapter;

    final Button button;

    WalkThroughPageChangeListener(
            final WalkThroughView walkThroughView,
            final SdkWalkThroughPagerIndicator indicator,
            final WalkThroughPagerAdapter adapter,
            final Button button) {
        this.walkThroughView = walkThroughView;
        this.indicator = indicator;
        this.adapter = adapter;
        this.button = button;
    }

    @Override
    public final void onPageSelected(int position) {
        indicator.setSelectedPage(position);
        // The button is only ever made visible here, so paging back leaves it shown; with two
        // pages, reaching position 1 shows it.
        if (position == adapter.getCount() - 1) {
            button.setVisibility(View.VISIBLE);
        }
    }
}
