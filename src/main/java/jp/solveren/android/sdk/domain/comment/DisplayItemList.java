/*
 * Keeps the display items in one list of all items plus one list per kind, so layouters can walk
 * just the scrolling, scroll or fixed ones; add, remove and clear update the full list and the
 * matching kind list together.
 */
package jp.solveren.android.sdk.domain.comment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DisplayItemList {

    private final List<ScrollingComment> scrollingItems;

    private final List<ScrollComment> scrollItems;

    private final List<FixedComment> fixedItems;

    /**
     * Holds every added item, including ones that match none of the three kinds.
     */
    private final List<DisplayItem> allItems;

    public DisplayItemList() {
        scrollingItems = Collections.synchronizedList(new ArrayList<ScrollingComment>());
        scrollItems = Collections.synchronizedList(new ArrayList<ScrollComment>());
        fixedItems = Collections.synchronizedList(new ArrayList<FixedComment>());
        allItems = Collections.synchronizedList(new ArrayList<DisplayItem>());
    }

    /**
     * The getters return the internal synchronized lists themselves, so callers see later changes,
     * and edits made through them skip the kind matching done in add.
     */
    public final List<ScrollingComment> getScrollingItems() {
        return scrollingItems;
    }

    /**
     * An item goes into the first kind list whose type it matches, checked in the order scrolling,
     * scroll, fixed.
     */
    public final void add(final DisplayItem displayItem) {
        allItems.add(displayItem);
        if (displayItem instanceof ScrollingComment) {
            scrollingItems.add((ScrollingComment) displayItem);
        }
        else if (displayItem instanceof ScrollComment) {
            scrollItems.add((ScrollComment) displayItem);
        }
        else if (displayItem instanceof FixedComment) {
            fixedItems.add((FixedComment) displayItem);
        }
    }

    public final List<ScrollComment> getScrollItems() {
        return scrollItems;
    }

    public final void remove(final DisplayItem displayItem) {
        allItems.remove(displayItem);
        if (displayItem instanceof ScrollingComment) {
            scrollingItems.remove(displayItem);
        }
        else if (displayItem instanceof ScrollComment) {
            scrollItems.remove(displayItem);
        }
        else if (displayItem instanceof FixedComment) {
            fixedItems.remove(displayItem);
        }
    }

    public final List<FixedComment> getFixedItems() {
        return fixedItems;
    }

    public final List<DisplayItem> getAllItems() {
        return allItems;
    }

    public final void clear() {
        scrollingItems.clear();
        scrollItems.clear();
        fixedItems.clear();
        allItems.clear();
    }
}
