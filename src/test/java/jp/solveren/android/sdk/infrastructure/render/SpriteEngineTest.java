package jp.solveren.android.sdk.infrastructure.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Under J11: comment texts are drawn into the worker's bitmap and placed on GL sprite sheets, from which
 * the comment layer draws them over the picture; a text that arrives while earlier ones wait for
 * their sheet is placed too.
 */
@RunWith(RobolectricTestRunner.class)
public class SpriteEngineTest {

    @After
    public void stopRendering() {
        // toggleRendering flips the state, so it is only called while rendering, else it would
        // start it.
        if (SpriteEngine.isRendering()) {
            SpriteEngine.toggleRendering();
        }
        // the listener goes, as when a comment session ends
        SpriteEngine.setResultListener(null);
    }

    @Test
    public void commentTextsBecomeSpritesOnSpriteSheets() throws Exception {
        // The listener runs on the worker's thread while the test reads the list.
        List<PatchResult> placed = new CopyOnWriteArrayList<>();
        SpriteEngine.setResultListener(new TextSpriteWorker.ResultListener() {
            @Override
            public void onRequestComplete(StyledText requestedText, PatchResult result) {
                placed.add(result);
            }

            @Override
            public void onRequestFailed(StyledText requestedText) {
            }
        });
        SpriteEngine.init(1280, 720, 1280, 720);
        SpriteEngine.toggleRendering();
        // the second text arrives while the first is drawn or waits for its sheet
        assertTrue(SpriteEngine.submit(new StyledText("wwwww 888888", new DefaultTextStyle(0xFFFFFFFF, 32, true))));
        assertTrue(SpriteEngine.submit(new StyledText("next", new DefaultTextStyle(0xFFFFFF00, 24, false))));

        long end = System.currentTimeMillis() + 30000;
        // update drives the placement on this thread. It loops until both texts are placed or 30 s
        // pass.
        while (placed.size() < 2 && System.currentTimeMillis() < end) {
            SpriteEngine.update();
            Thread.sleep(10);
        }
        assertEquals(2, placed.size());
        for (PatchResult result : placed) {
            assertTrue(result.isComplete());
            // Every slice of the grid has a result.
            assertEquals(result.getGrid().getSlices().size(), result.getResults().size());
            for (PatchSliceResult slice : result.getResults()) {
                for (PatchBand band : slice.getPartsByRow().keySet()) {
                    // Each placed band sits on a layer numbered from 1.
                    assertTrue(band.getLayer() > 0);
                }
            }
        }
        // Two short texts must fit without the sheets overflowing.
        assertFalse(SpriteEngine.isOverflowed());
    }
}
