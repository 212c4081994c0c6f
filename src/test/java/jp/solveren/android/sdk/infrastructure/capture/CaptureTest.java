package jp.solveren.android.sdk.infrastructure.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.solveren.android.sdk.NicoNicoHooks;

/**
 * A plain GL game's frame hooks drive the screen capture, which hands out frames of the configured
 * broadcast size.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureTest {

    private final BlockingQueue<CapturedFrame> frames = new LinkedBlockingQueue<>();

    @Before
    public void startCapture() {
        ScreenGrabberService.setFrameListener(new FrameListener() {
            @Override
            public void onFrame(CapturedFrame frame) {
                frames.add(frame);
            }

            @Override
            public void onError() {
            }
        });
        ScreenGrabberService.setInitialSize(1280, 720);
        ScreenGrabberService.setScreenSize(512, 288);
        NicoNicoHooks.onSurfaceCreated(1280, 720);
    }

    @After
    public void stopCapture() {
        NicoNicoHooks.onPause();
        ScreenGrabberService.stopDispatching();
    }

    /** Draws game frames until the capture hands one out, for at most the given time. */
    private CapturedFrame nextFrame(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            NicoNicoHooks.onDrawFrameBegin();
            NicoNicoHooks.onDrawFrameEnd();
            CapturedFrame frame = frames.poll(20, TimeUnit.MILLISECONDS);
            if (frame != null) {
                return frame;
            }
        }
        return null;
    }

    private static byte[] pixels(CapturedFrame frame) {
        byte[] data = new byte[frame.getNativeBuffer().getSize()];
        frame.getNativeBuffer().copyTo(data);
        frame.getNativeBuffer().release();
        return data;
    }

    /**
     * J16: a plain GL game's frame hooks drive the capture, which hands out frames of the broadcast
     * size; after a pause the restarted capture takes the recreated surface.
     */
    @Test
    public void glGameFramesAreCapturedAtTheBroadcastSizeAndAgainAfterAPause() throws Exception {
        CapturedFrame frame = nextFrame(30000);
        assertNotNull(frame);
        assertEquals(512, frame.getWidth());
        assertEquals(288, frame.getHeight());
        assertEquals(CapturedFrame.ColorFormat.YUV420SP, frame.getColorFormat());
        assertEquals(512 * 288 * 3 / 2, pixels(frame).length);

        // the game pauses; on resume its surface is created again and the capture restarted
        NicoNicoHooks.onPause();
        NicoNicoHooks.onSurfaceCreated(1280, 720);
        ScreenGrabberService.setScreenSize(512, 288);
        frames.clear();
        assertNotNull(nextFrame(30000));
    }

    /** Stopping the frame dispatch right after it starts ends its thread instead of hanging. */
    @Test
    public void dispatchStoppedRightAfterItsStartEnds() throws Exception {
        Thread startsAndStops = new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < 100; i++) {
                    ScreenGrabberService.stopDispatching();
                    ScreenGrabberService.setFrameListener(null);
                }
            }
        });
        startsAndStops.start();
        startsAndStops.join(10000);
        assertFalse(startsAndStops.isAlive());
    }
}
