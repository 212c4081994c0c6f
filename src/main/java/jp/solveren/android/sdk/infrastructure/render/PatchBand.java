/*
 * A horizontal strip of a PatchPage that spans the page's full width and the vertical range of a
 * Span from the page's SpanAllocator. Incoming slice results go into one of two PatchSlots: the
 * column slot beneath what is already placed, or the row slot to its right. After each successful
 * placement, updateExtents rebuilds both slots from the grown extents. The band records the source
 * slices it holds; when the last one is removed, it reports completion once so the page can return
 * the span.
 */
package jp.solveren.android.sdk.infrastructure.render;

import java.util.ArrayList;
import java.util.List;

import jp.solveren.android.sdk.infrastructure.Logger;

public class PatchBand extends Layered {

    public interface BandListener {
        void onFragmentRemoved();

        void onBandComplete(PatchBand patchBand);

        void onBandReleased(PatchBand patchBand);
    }

    /**
     * Both slots start as the whole band, so the first result lands in the column slot, which
     * addResult tries first.
     */
    public PatchBand(int index, PatchPage page, Span span, BandListener listener) {
        super(page, page.getLayer(), page.getLeft(), page.getTop() + span.getStart(), page.getRight(), page.getTop() + span.getEnd());
        this.index = index;
        this.listener = listener;
        this.span = span;
        Bounds rootBounds = RegionFactory.createRect(0, 0, getWidth(), getHeight(), this);
        this.rowSlot = new PatchSlot(this, rootBounds);
        this.columnSlot = new PatchSlot(this, rootBounds);
    }

    public final void release() {
        this.state = BandState.RELEASED;
        this.listener.onBandReleased(this);
    }

    /**
     * Every call reports a removal, even for a slice not in the list. The band becomes COMPLETE
     * the first time its list is empty, so onBandComplete fires only once.
     */
    public final void removeSlice(Slice candidate) {
        this.slices.remove(candidate);
        this.listener.onFragmentRemoved();
        if (this.slices.isEmpty() && this.state != BandState.COMPLETE) {
            this.state = BandState.COMPLETE;
            this.listener.onBandComplete(this);
        }
    }

    /**
     * If a slot accepts a slice but its upload fails, the slot stays unpatched and the source
     * slice is not recorded.
     */
    public final void addResult(PatchSliceResult result) {
        Slice patchedSlice = result.getPatchedSlice();
        if (this.columnSlot.canPatch(patchedSlice)) {
            this.columnSlot.patch(result);
            if (this.columnSlot.isPatched()) {
                this.slices.add(result.getSource());
                updateExtents(this.columnSlot.getPatchedRect());
            }
        } else if (this.rowSlot.canPatch(patchedSlice)) {
            this.rowSlot.patch(result);
            if (this.rowSlot.isPatched()) {
                this.slices.add(result.getSource());
                updateExtents(this.rowSlot.getPatchedRect());
            }
        } else {
            Logger.postReleaseWarn("could not patch");
        }
    }

    public final boolean accepts(Slice orig) {
        // Only an ACTIVE band accepts slices, and only ones that fit one of its current slots.
        // Release or completion closes it for good.
        return this.state != BandState.COMPLETE && this.state != BandState.RELEASED && (this.rowSlot.canPatch(orig) || this.columnSlot.canPatch(orig));
    }

    @Override
    public boolean equals(Object object) {
        boolean result = true;
        if (this != object) {
            if (!(object instanceof PatchBand)) {
                result = false;
            } else {
                PatchBand other = (PatchBand) object;
                if (this.index != other.index) {
                    result = false;
                } else if (!this.span.equals(other.span)) {
                    result = false;
                }
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        return 31 * this.index + this.span.hashCode();
    }

    /**
     * Example: a band at the origin, 100 wide and 20 tall, receives a 40x20 patch, giving maxRight
     * 40 and maxBottom 20. The new column slot below has height 0, so rightOffset becomes 40 and
     * maxBottom resets. The row slot from x 40 keeps width 60, so the next slice goes beside the
     * first.
     */
    private void updateExtents(PlacedPatch patchedRect) {
        this.maxRight = Math.max(this.maxRight, patchedRect.getRight());
        this.maxBottom = Math.max(this.maxBottom, patchedRect.getBottom());
        this.columnSlot = new PatchSlot(this, getLeft() + this.rightOffset, this.maxBottom, getRight(), getBottom());
        this.rowSlot = new PatchSlot(this, this.maxRight, getTop() + this.bottomOffset, getRight(), getBottom());
        if (this.columnSlot.getHeight() <= 0) {
            this.rightOffset = this.maxRight - getLeft();
            this.maxBottom = 0;
        }
        if (this.rowSlot.getWidth() <= 0) {
            this.bottomOffset = this.maxBottom - getTop();
            this.maxRight = 0;
        }
    }

    final Span getSpan() {
        return this.span;
    }

    private static final String logTag = PatchBand.class.getSimpleName();

    private int maxRight = 0;
    private int maxBottom = 0;
    private int bottomOffset = 0;
    private int rightOffset = 0;

    private int state = BandState.ACTIVE;
    private final int index;
    private final BandListener listener;
    private final Span span;
    private final List<Slice> slices = new ArrayList<Slice>();
    private PatchSlot rowSlot;
    private PatchSlot columnSlot;

    /**
     * Integer constants for the band lifecycle. A band is ACTIVE until it is released or its last
     * slice is removed.
     */
    private static final class BandState {
        public static final int ACTIVE = 1;
        public static final int RELEASED = 2;
        public static final int COMPLETE = 3;
        private static final int[] states = {ACTIVE, RELEASED, COMPLETE};

        protected BandState() {
        }
    }
}
