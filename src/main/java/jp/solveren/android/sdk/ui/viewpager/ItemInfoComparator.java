/*
 * Orders ViewPager.ItemInfo by ascending position; for example, positions 3 and 5 give -2, so 3
 * sorts first.
 */
package jp.solveren.android.sdk.ui.viewpager;

import java.util.Comparator;

final class ItemInfoComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        ViewPager.ItemInfo lhs = (ViewPager.ItemInfo) o1;
        ViewPager.ItemInfo rhs = (ViewPager.ItemInfo) o2;
        return (lhs.position - rhs.position);
    }
}
