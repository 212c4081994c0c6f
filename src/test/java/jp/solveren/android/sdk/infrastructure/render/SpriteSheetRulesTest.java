/*
 * Checks SpanAllocator's first-fit strips over 100 units and PatchPage's report of an emptied
 * page. The allocator's callback counts how often all strips have merged back into one. JUnit
 * makes a new instance for each test, so each test starts with an empty allocator and a zero
 * count.
 */
package jp.solveren.android.sdk.infrastructure.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Sprite sheets hand out horizontal strips first-fit, merge them back on release, and report a
 * page that has emptied out once.
 */
public class SpriteSheetRulesTest {

    private int merged;
    private final SpanAllocator allocator = new SpanAllocator(100, a -> merged++);

    @Test
    public void stripsAreFirstFitAndMergeBackWhenAllReleased() {
        // First fit gives 0 to 30 and 30 to 60, leaving 40 free, so 50 is refused, 40 fits and
        // 40.5 does not.
        Span a = allocator.allocate(30);
        Span b = allocator.allocate(30);
        assertEquals(new Span(0, 30), a);
        assertEquals(new Span(30, 60), b);
        assertNull(allocator.allocate(50));
        assertTrue(allocator.hasSpanAtLeast(40));
        assertFalse(allocator.hasSpanAtLeast(40.5f));

        allocator.release(a);
        // The freed 0 to 30 strip is reused from its start by a 20-unit request.
        assertEquals(new Span(0, 20), allocator.allocate(20));
        allocator.release(new Span(0, 20));
        // No merge yet, because b is still held.
        assertEquals(0, merged);
        allocator.release(b);
        // Releasing b frees the whole width again, so the callback fires once and all 100 units
        // can be taken in one strip.
        assertEquals(1, merged);
        assertEquals(new Span(0, 100), allocator.allocate(100));
    }

    @Test
    public void emptiedOriginPageIsReportedOnce() {
        int[] full = {0};
        PatchPage page = new PatchPage(7, 100, 40, p -> full[0]++, true);
        page.onSpansChanged(allocator);
        // The allocator holds no strips here; the second identical change must not report the page
        // again.
        page.onSpansChanged(allocator);
        assertEquals(1, full[0]);
    }
}
