/*
 * Manages free ranges along one axis of the given length, kept as a list of Spans ordered by
 * start. allocate takes the requested size from the first free span that is big enough. release
 * puts a span back, merging it with adjacent free spans, and notifies the listener when the whole
 * range is again one free span. reset restores a single span covering everything.
 */
package jp.solveren.android.sdk.infrastructure.render;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class SpanAllocator {

    public interface SpanListener {
        void onSpansChanged(SpanAllocator spanAllocator);
    }

    public SpanAllocator(int length, SpanListener listener) {
        this.length = length;
        this.spans = new LinkedList<Span>();
        this.spans.add(new Span(0, this.length));
        this.listener = listener;
    }

    /**
     * Example: with the free list [0,256), allocate(40) returns [0,40) and reinserts [40,256) at
     * the same position. A span of exactly minSize is used up with no remainder. Returns null when
     * no span is long enough.
     */
    public final Span allocate(int minSize) {
        int start = -1;
        int i = 0;
        int end = -1;
        Iterator<Span> iterator = this.spans.iterator();
        while (iterator.hasNext()) {
            Span s = iterator.next();
            if (s.getLength() >= minSize) {
                start = s.getStart();
                end = s.getEnd();
                iterator.remove();
                break;
            }
            i++;
        }
        Span span = null;
        if (start >= 0) {
            if (start + minSize < end) {
                this.spans.add(i, new Span(start + minSize, end));
            }
            span = new Span(start, start + minSize);
        }
        return span;
    }

    public final void reset() {
        this.spans.clear();
        this.spans.add(new Span(0, this.length));
    }

    /**
     * Example: freeing [40,80) with [0,40) and [80,256) free first joins [0,40) to give [0,80),
     * then [80,256) to give [0,256).
     */
    public final void release(Span span) {
        boolean spansJoined = false;
        int newStart = span.getStart();
        int i = 0;
        int newEnd = span.getEnd();
        Iterator<Span> iterator = this.spans.iterator();
        while (iterator.hasNext()) {
            Span candidate = iterator.next();
            if (candidate.getStart() == span.getEnd()) {
                newEnd = candidate.getEnd();
                span = new Span(newStart, newEnd);
                iterator.remove();
            } else if (candidate.getEnd() == span.getStart()) {
                newStart = candidate.getStart();
                span = new Span(newStart, newEnd);
                iterator.remove();
            } else if (candidate.getStart() > span.getEnd()) {
                break;
            }
        }
        // This second pass finds the insertion index that keeps the list sorted by start.
        iterator = this.spans.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getStart() > span.getEnd()) {
                break;
            }
            i++;
        }
        this.spans.add(i, span);
        // The listener fires only when the free list is exactly one span covering the whole
        // length.
        if (this.spans.size() == 1 && this.spans.get(0).getStart() == 0 && this.spans.get(0).getEnd() == this.length) {
            spansJoined = true;
        }
        if (spansJoined) {
            this.listener.onSpansChanged(this);
        }
    }

    /**
     * Span lengths are whole numbers, so a fractional height such as 3.2 is met only by spans of 4
     * or more, the same size allocate gets after rounding up.
     */
    public final boolean hasSpanAtLeast(float orig) {
        boolean hasSpan = false;
        for (Span s : this.spans) {
            if (s.getLength() >= orig) {
                hasSpan = true;
                break;
            }
        }
        return hasSpan;
    }

    private static final String logTag = Span.class.getSimpleName();

    private final SpanListener listener;
    private final int length;
    private List<Span> spans;

}
