/*
 * Lays each held page at its position times the pager width and scrolls the whole group
 * horizontally, so the scroll offset alone decides which page shows. updatePages keeps an ItemInfo
 * for curItem and each neighbour, asking the adapter to instantiate or destroy page objects.
 * onLayout finds each child's entry through isViewFromObject. onInterceptTouchEvent claims a
 * gesture once it passes the paging slop, and onTouchEvent drags the scroll. On release,
 * scrollToItem picks a page and starts the Scroller, which computeScroll advances frame by frame.
 * curItem is kept across recreation in SavedState, or in restoredCurItem until an adapter arrives.
 */
package jp.solveren.android.sdk.ui.viewpager;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Pages through the adapter's views side by side, one pager width each; a horizontal drag of more
 * than 25dp moves to the next or previous page. The current page and its two
 * neighbours are kept as children.
 */
public class ViewPager extends ViewGroup {

    private final ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
    private final Scroller scroller;
    private final int touchSlop;
    private final int minimumFlingDistance;
    private PagerAdapter adapter;
    private OnPageChangeListener listener;
    private int curItem;
    /**
     * -1 means nothing to restore; otherwise it is a saved page waiting for setAdapter.
     */
    private int restoredCurItem = -1;
    /**
     * downX anchors the fling distance for the whole gesture, while lastX is the previous event's
     * x for incremental scrolling.
     */
    private float downX;
    private float lastX;
    /**
     * True once a move passes touchSlop, which makes onInterceptTouchEvent claim the rest of the
     * gesture.
     */
    private boolean dragging;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context, new ScrollInterpolator());
        touchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
        // For example, at density 2.0 this is 50 pixels.
        minimumFlingDistance = (int) (25 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(PagerAdapter adapter) {
        // The held objects belong to the old adapter, so they are destroyed through it before it
        // is replaced.
        if (this.adapter != null) {
            for (ItemInfo ii : items) {
                this.adapter.destroyItem(this, ii.object);
            }
            items.clear();
        }
        this.adapter = adapter;
        curItem = 0;
        if (adapter != null && restoredCurItem >= 0) {
            // Clamped to the last page, so a saved page 5 with 3 pages becomes 2. An empty adapter
            // gives -1 here, and updatePages then holds no pages.
            curItem = Math.min(restoredCurItem, adapter.getCount() - 1);
            restoredCurItem = -1;
        }
        updatePages();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public int getCurrentItem() {
        return curItem;
    }

    /**
     * Keeps a child for the current page and each neighbour, and drops the others.
     */
    void updatePages() {
        if (adapter == null) {
            return;
        }
        // For example, curItem 0 of 5 keeps pages 0 and 1, curItem 3 keeps 2 to 4, and the last
        // page keeps itself and its left neighbour.
        int first = Math.max(0, curItem - 1);
        int last = Math.min(adapter.getCount() - 1, curItem + 1);
        // Walks backwards so that removing by index does not skip the following entry.
        for (int i = items.size() - 1; i >= 0; i--) {
            ItemInfo ii = items.get(i);
            if (ii.position < first || ii.position > last) {
                adapter.destroyItem(this, ii.object);
                items.remove(i);
            }
        }
        for (int position = first; position <= last; position++) {
            // Pages already held are reused; only newly reached positions are instantiated.
            if (infoForPosition(position) == null) {
                ItemInfo ii = new ItemInfo();
                ii.position = position;
                ii.object = adapter.instantiateItem(this, position);
                items.add(ii);
            }
        }
        Collections.sort(items, new ItemInfoComparator());
        requestLayout();
    }

    /**
     * Stops any running scroll and puts the current page exactly in view.
     */
    void resetScrollState() {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        // A page's left edge is its index times the width; page 2 in a 1080-pixel pager scrolls to
        // 2160.
        scrollTo(curItem * getWidth(), 0);
    }

    private ItemInfo infoForPosition(int position) {
        for (ItemInfo ii : items) {
            if (ii.position == position) {
                return ii;
            }
        }
        return null;
    }

    /**
     * Returns null for a child that matches no held object; onLayout then leaves that child
     * unplaced.
     */
    private ItemInfo infoForChild(View child) {
        for (ItemInfo ii : items) {
            if (adapter.isViewFromObject(child, ii.object)) {
                return ii;
            }
        }
        return null;
    }

    private void scrollToItem(int item) {
        // A step past either end is clamped, so a fling beyond the first or last page settles back
        // onto it.
        int target = Math.max(0, Math.min(adapter.getCount() - 1, item));
        boolean changed = target != curItem;
        curItem = target;
        // Scrolls the remaining distance over 300 ms. For example, at scroll 1300 with width 1080
        // and target page 1, dx is -220.
        scroller.startScroll(getScrollX(), 0, curItem * getWidth() - getScrollX(), 0, 300);
        // Schedules a frame so that computeScroll starts advancing the Scroller.
        postInvalidateOnAnimation();
        // The listener hears only real page changes, and hears them when the scroll starts, not
        // when it ends.
        if (changed && listener != null) {
            listener.onPageSelected(curItem);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            if (scroller.isFinished()) {
                // On the frame the scroll ends, no further frame is requested; ScrollRunnable is
                // posted to run afterwards.
                post(new ScrollRunnable(this));
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Each new gesture clears dragging, so a tap is not intercepted and reaches the children.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            lastX = downX;
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getX() - downX) > touchSlop) {
            dragging = true;
        }
        // Returning true sends the rest of the gesture to this view's onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no pages, touches are not consumed.
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                lastX = downX;
                return true;
            case MotionEvent.ACTION_MOVE:
                // The farthest scroll is the last page's left edge; 3 pages at width 1080 give
                // 2160.
                int maxX = (adapter.getCount() - 1) * getWidth();
                // A finger moving left raises the scroll offset by the same distance, clamped
                // between the first and last pages.
                int x = getScrollX() + (int) (lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(maxX, x)), 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Positive when the finger ended left of where it went down, which advances to the
                // next page.
                float moved = downX - ev.getX();
                int page = curItem;
                // At density 2, a 60-pixel leftward drag from page 1 passes the 50-pixel threshold
                // and targets page 2, while a 40-pixel drag snaps back to page 1. One gesture
                // moves at most one page.
                if (Math.abs(moved) > minimumFlingDistance) {
                    page += moved > 0 ? 1 : -1;
                }
                scrollToItem(page);
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the size the parent offers; an UNSPECIFIED spec gives zero.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Every child is measured exactly to the padded area, so each page is one pager wide minus
        // the horizontal padding.
        int childWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ItemInfo ii = infoForChild(child);
            if (ii != null) {
                // Pages are placed at their position times the full width, offset by the left
                // padding.
                int left = ii.position * width + getPaddingLeft();
                child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(),
                        getPaddingTop() + child.getMeasuredHeight());
            }
        }
        // After a size change, snaps to the current page at the new width unless a scroll is still
        // running.
        if (changed && scroller.isFinished()) {
            scrollTo(curItem * width, 0);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.position = curItem;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        if (adapter != null) {
            // With an adapter present, the restored page applies at once, clamped to the last
            // page.
            curItem = Math.min(savedState.position, adapter.getCount() - 1);
            updatePages();
        } else {
            // Without an adapter, setAdapter applies the saved page later.
            restoredCurItem = savedState.position;
        }
    }

    /**
     * A page the pager holds: the adapter's object and its position.
     */
    static final class ItemInfo {
        Object object;
        int position;
    }

    /**
     * The current page, kept across a configuration change.
     */
    public static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator CREATOR = new SavedStateCreator();

        int position;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            super(in);
            // Reads the position after the superclass state, in the order writeToParcel writes it.
            position = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(position);
        }
    }

    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }
}
