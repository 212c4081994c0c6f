/*
 * Collects the per-slice results for one SlicedImage and tracks its lifecycle. The state stays
 * PATCHING until a complete result has arrived for every slice of the grid, then moves to PATCHED,
 * to USING after use, and to DISPOSED after dispose. Results that are incomplete, belong to
 * another grid, or arrive outside PATCHING are rejected with a warning. Results and slices are
 * held in hash sets, so a second result for an already recorded slice does not advance completion.
 */
package jp.solveren.android.sdk.infrastructure.render;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import jp.solveren.android.sdk.infrastructure.Logger;

public class PatchResult {

    public PatchResult(SlicedImage text) {
        this.grid = text;
    }

    public final SlicedImage getGrid() {
        return this.grid;
    }

    public final void addResult(PatchSliceResult result) {
        if (this.state != ResultState.PATCHING) {
            Logger.postReleaseWarn("tried to add result in illegal state=" + this.state);
        } else if (!result.isComplete() || !this.grid.getSlices().contains(result.getSource())) {
            Logger.postReleaseWarn("tried to add invalid result isComplete=" + result.isComplete());
        } else {
            this.results.add(result);
            this.patchedSlices.add(result.getSource());
            // Completion counts distinct source slices. A grid of 6 slices becomes PATCHED on the
            // sixth different slice, however many results were added.
            if (this.patchedSlices.size() == this.grid.getSlices().size()) {
                this.state = ResultState.PATCHED;
            }
        }
    }

    public final boolean isComplete() {
        // Every state past PATCHING counts as complete, so a disposed result still reports true.
        return this.state == ResultState.PATCHED || this.state == ResultState.USING || this.state == ResultState.DISPOSED;
    }

    public final void use() {
        // Each held result logs its usage. The state moves to USING inside the loop, so it changes
        // only when at least one result is held.
        if (this.state == ResultState.PATCHED) {
            Iterator<PatchSliceResult> iterator = this.results.iterator();
            while (iterator.hasNext()) {
                iterator.next().logUsage();
                this.state = ResultState.USING;
            }
            return;
        }
        Logger.postReleaseWarn("use called in suspicious state=" + this.state);
    }

    public final void dispose() {
        // Disposes each held result whatever the current state. As in use, the state becomes
        // DISPOSED only when at least one result exists.
        Iterator<PatchSliceResult> iterator = this.results.iterator();
        while (iterator.hasNext()) {
            PatchSliceResult result = iterator.next();
            result.dispose();
            this.state = ResultState.DISPOSED;
        }
    }

    /**
     * Returns the live set itself, not a copy.
     */
    public final Set<PatchSliceResult> getResults() {
        return this.results;
    }

    @Override
    public String toString() {
        String s = String.format("PatchResult: complete=%s, slices=%d, orig(%d, %d, %d, %d)", isComplete(), this.grid.getSlices().size(), this.grid.getLeft(), this.grid.getTop(), this.grid.getRight(), this.grid.getBottom());
        Iterator<PatchSliceResult> iterator = this.results.iterator();
        while (iterator.hasNext()) {
            PatchSliceResult r = iterator.next();
            s = String.format("%s\n%s", s, r.toString());
        }
        return s;
    }

    private static final String logTag = PatchResult.class.getSimpleName();
    private enum ResultState {
        PATCHING,
        PATCHED,
        USING,
        DISPOSED
    }
    private final SlicedImage grid;
    private final Set<Slice> patchedSlices = new HashSet<Slice>();
    private final Set<PatchSliceResult> results = new HashSet<PatchSliceResult>();
    private ResultState state = ResultState.PATCHING;

}
