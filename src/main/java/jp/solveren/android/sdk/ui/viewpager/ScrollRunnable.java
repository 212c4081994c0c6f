/*
 * A Runnable that resets the given ViewPager's scroll state and then updates its pages, in that
 * order.
 */
package jp.solveren.android.sdk.ui.viewpager;

final class ScrollRunnable implements Runnable {
    final ViewPager viewPager;

    ScrollRunnable(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public final void run() {
        this.viewPager.resetScrollState();
        this.viewPager.updatePages();
    }
}
