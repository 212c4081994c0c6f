/*
 * A square texture page, identified by its layer, into which slice results are packed. A
 * SpanAllocator hands out vertical space. A slice that no existing band accepts gets a new
 * PatchBand whose span is the slice height rounded up. The page listens to both its bands and its
 * allocator: it counts complete fragments against a per-page cap and returns a band's span when
 * the band completes. Once all spans merge back into one, it either notifies its PageListener a
 * single time or resets the allocator.
 */
package jp.solveren.android.sdk.infrastructure.render;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.solveren.android.sdk.infrastructure.Logger;

public class PatchPage extends Layered implements PatchBand.BandListener, SpanAllocator.SpanListener {

    public interface PageListener {
        void onPageFull(PatchPage page);
    }

    public PatchPage(int layer, int size, int slicesPerPage, PageListener listener, boolean dispatchOrigEveryUpdate) {
        super(null, layer, 0, 0, size, size);
        this.listener = listener;
        this.spanAllocator = new SpanAllocator(size, this);
        this.maxFragments = slicesPerPage;
        this.fragmentCount = 0;
        this.notifyOnFull = dispatchOrigEveryUpdate;
    }

    @Override
    public final void onFragmentRemoved() {
        // The count rises with each complete result in addResult and falls with each slice a band
        // removes; accepts compares it with maxFragments.
        this.fragmentCount--;
        Logger.d(PatchPage.logTag, "delete fragment: fragmentCnt = " + this.fragmentCount);
    }

    @Override
    public final void onBandComplete(PatchBand band) {
        // Returning the span may merge it with free neighbours, and if the whole page becomes
        // free, onSpansChanged runs.
        this.spanAllocator.release(band.getSpan());
    }

    /**
     * Called once every span has been released and merged back into the whole page. With
     * notifyOnFull set, the listener fires once. Otherwise the allocator is simply reset.
     */
    @Override
    public final void onSpansChanged(SpanAllocator spanAllocator) {
        if (this.notifyOnFull) {
            if (!this.fullNotified) {
                this.fullNotified = true;
                this.listener.onPageFull(this);
            }
        } else {
            spanAllocator.reset();
        }
    }

    @Override
    public final void onBandReleased(PatchBand band) {
        // Removal uses PatchBand.equals, which compares index and span.
        this.bands.remove(band);
    }

    public final void addResult(PatchSliceResult result) {
        Slice patchedSlice = result.getPatchedSlice();
        PatchBand anyBand = findBand(patchedSlice);
        if (anyBand == null) {
            // allocate returns null when no free span is tall enough. accepts checks
            // hasSpanAtLeast for the same height, so a true accepts with no matching band means a
            // span exists. The new band's index is the list size when it is created.
            PatchBand addedBand = new PatchBand(bands.size(), this, this.spanAllocator.allocate((int)Math.ceil(patchedSlice.getHeight())), this);
            addedBand.addResult(result);
            bands.add(addedBand);
        } else {
            anyBand.addResult(result);
        }
        // Only complete results count toward maxFragments.
        if (result.isComplete()) {
            this.fragmentCount++;
            Logger.d(PatchPage.logTag, "complete patch: textureId = " + getLayer() + ", fragmentCnt = " + this.fragmentCount);
        } else {
            Logger.d(PatchPage.logTag, "incomplete patch");
        }
    }

    public final boolean accepts(Slice orig) {
        // A slice is accepted while the page is under its fragment cap and either an existing band
        // can take it or a free span is at least as tall.
        return this.fragmentCount < this.maxFragments && (this.spanAllocator.hasSpanAtLeast(orig.getHeight()) || findBand(orig) != null);
    }

    /**
     * Returns the first band, in creation order, that accepts the slice, or null.
     */
    private PatchBand findBand(Slice slice) {
        PatchBand acceptedBand = null;
        Iterator<PatchBand> iterator = this.bands.iterator();
        while (iterator.hasNext()) {
            PatchBand band = iterator.next();
            if (band.accepts(slice)) {
                acceptedBand = band;
                break;
            }
        }
        return acceptedBand;
    }

    private static final String logTag = PatchPage.class.getSimpleName();

    private int fragmentCount;
    private int maxFragments;
    /**
     * Makes onPageFull fire at most once per page.
     */
    private boolean fullNotified;
    private final boolean notifyOnFull;

    private final PageListener listener;
    private final List<PatchBand> bands = new ArrayList<PatchBand>();
    private final SpanAllocator spanAllocator;

}
