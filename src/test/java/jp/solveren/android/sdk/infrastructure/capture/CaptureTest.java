package jp.solveren.android.sdk.infrastructure.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.solveren.android.sdk.NicoNicoHooks;
import jp.solveren.android.sdk.infrastructure.display.Corner;
import jp.solveren.android.sdk.infrastructure.display.Rotation;
import jp.solveren.android.sdk.infrastructure.memory.SwapBuffer;

/**
 * J16 and J14: a plain GL game's frame hooks drive the screen capture, which hands out frames of
 * the configured broadcast size with the latest camera picture in them.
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

    @Test
    public void glGameFramesAreCapturedAtTheBroadcastSizeUntilPaused() throws Exception {
        CapturedFrame frame = nextFrame(30000);
        assertNotNull(frame);
        assertEquals(512, frame.getWidth());
        assertEquals(288, frame.getHeight());
        assertEquals(CapturedFrame.ColorFormat.YUV420SP, frame.getColorFormat());
        assertEquals(512 * 288 * 3 / 2, pixels(frame).length);

        NicoNicoHooks.onPause();
        frames.clear();
        assertNull(nextFrame(2000));
    }

    @Test
    public void cameraPictureIsDrawnIntoTheFrameOnce() throws Exception {
        byte[] nv21 = new byte[176 * 144 * 3 / 2];
        Arrays.fill(nv21, 0, 176 * 144, (byte) 200);
        for (int i = 176 * 144; i < nv21.length; i += 2) {
            nv21[i] = 60;       // V
            nv21[i + 1] = 100;  // U
        }
        SwapBuffer camera = new SwapBuffer(nv21.length);
        assertTrue(camera.fill(nv21));
        ScreenGrabberService.addCameraFrame(176, 144, camera, Rotation.ROTATION_0, Corner.BOTTOM_RIGHT,
                0f, 0f, 1f, 1f, 0, 0, 176, 144);
        // handed over: the slot takes the next picture
        assertTrue(camera.fill(nv21));

        byte[] data = pixels(nextFrame(30000));
        int y = 288 - 1, x = 512 - 1;
        assertEquals((byte) 200, data[y * 512 + x]);
        assertEquals((byte) 16, data[0]);
        int uv = 512 * 288 + (y / 2) * 512 + (x / 2) * 2;
        assertEquals(100, data[uv]);
        assertEquals(60, data[uv + 1]);
        assertFalse(data[(288 - 145) * 512 + x] == (byte) 200);
    }
}
