package jp.solveren.android.sdk.infrastructure.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J11: a comment text is drawn into the worker's bitmap and placed on a GL sprite sheet, from
 * which the comment layer draws it over the picture.
 */
@RunWith(RobolectricTestRunner.class)
public class SpriteEngineTest {

    @After
    public void stopRendering() {
        if (SpriteEngine.isRendering()) {
            SpriteEngine.toggleRendering();
        }
    }

    @Test
    public void commentTextBecomesSpriteOnSpriteSheet() throws Exception {
        AtomicReference<PatchResult> placed = new AtomicReference<>();
        SpriteEngine.setResultListener(new TextSpriteWorker.ResultListener() {
            @Override
            public void onRequestComplete(StyledText requestedText, PatchResult result) {
                placed.set(result);
            }

            @Override
            public void onRequestFailed(StyledText requestedText) {
            }
        });
        SpriteEngine.init(1280, 720, 1280, 720);
        SpriteEngine.toggleRendering();
        assertTrue(SpriteEngine.submit(new StyledText("wwwww 888888", new DefaultTextStyle(0xFFFFFFFF, 32, true))));

        long end = System.currentTimeMillis() + 5000;
        while (placed.get() == null && System.currentTimeMillis() < end) {
            SpriteEngine.update();
            Thread.sleep(10);
        }
        PatchResult result = placed.get();
        assertNotNull(result);
        assertTrue(result.isComplete());
        assertEquals(result.getGrid().getSlices().size(), result.getResults().size());
        for (PatchResult2 slice : result.getResults()) {
            assertTrue(slice.isComplete());
            for (PatchBand band : slice.getPartsByRow().keySet()) {
                assertTrue(band.getLayer() > 0);
            }
        }
        assertFalse(SpriteEngine.isOverflowed());
    }
}
