package jp.solveren.android.sdk.domain.capture2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import jp.solveren.android.sdk.domain.capture.ScreenCapture;
import jp.solveren.android.sdk.DefaultNicoNicoFeatures;
import jp.solveren.android.sdk.NicoNico;
import jp.solveren.android.sdk.NicoNicoCamera;
import jp.solveren.android.sdk.NicoNicoHooks;
import jp.solveren.android.sdk.infrastructure.capture.CapturedFrame;
import jp.solveren.android.sdk.infrastructure.capture.FrameListener;
import jp.solveren.android.sdk.infrastructure.capture.ScreenGrabberService;
import jp.solveren.android.sdk.publish.NicoNico2;
import jp.solveren.android.sdk.publish.TestEnvironment;
import stubs.VideoServiceStub;

/**
 * The camera overlay: the settings a game sets through NicoNicoCamera ride on the front camera's
 * preview frames to the screen grabber; then the position rules.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraOverlayTest {

    /**
     * Each visitor call is recorded as text, so order and values can be compared as one list.
     */
    private final List<String> placed = new ArrayList<>();
    private final CaptureSettings.Visitor recorder = new CaptureSettings.Visitor() {
        @Override
        public void setPosition(float x, float y) {
            placed.add("position " + x + "," + y);
        }

        @Override
        public void setTopLeft(float margin) {
            placed.add("top left " + margin);
        }

        @Override
        public void setTopRight(float margin) {
            placed.add("top right " + margin);
        }

        @Override
        public void setBottomLeft(float margin) {
            placed.add("bottom left " + margin);
        }

        @Override
        public void setBottomRight(float margin) {
            placed.add("bottom right " + margin);
        }
    };

    /**
     * J14: the game's corner, margin and preview size reach the grabber with the camera's picture,
     * which the composed broadcast frame shows at that size in that corner.
     */
    @Test
    public void previewFrameReachesTheGrabberWithItsSettings() throws Exception {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Camera 0 is registered as front-facing so the shadow has a front camera to offer.
        ShadowCamera.addCameraInfo(0, front);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoServiceStub.start();
        TestEnvironment.newProcess();
        NicoNico.initialize(activity, VideoServiceStub.CLIENT_ID, VideoServiceStub.CLIENT_SECRET,
                new DefaultNicoNicoFeatures());
        // the game places the overlay through the public camera settings
        NicoNicoCamera overlay = NicoNico.getSharedInstance().getCamera();
        overlay.setPreviewGravity(NicoNicoCamera.OverlapPreviewGravity.BottomRight);
        overlay.setPreviewMargin(24f);
        overlay.setPreviewWidth(88f);
        overlay.setPreviewHeight(72f);
        TextStyle settings = NicoNico2.getInstance().getPublishInfo();

        // as the broadcast session builds its camera from the engine's settings
        CameraCapture camera = new CameraCapture(activity, settings);
        List<CameraFrame> frames = new ArrayList<>();
        camera.addListener(frames::add);
        camera.open();
        // what the camera does with each preview picture
        camera.onPreviewFrame(new byte[176 * 144 * 3 / 2], Camera.open(0));
        camera.close();

        assertEquals(1, frames.size());
        CameraFrame frame = frames.get(0);
        // The frame holds the very settings object, so later changes through the engine reach it.
        assertTrue(frame.getSettings() == settings);
        // the grabber composes 512x288 broadcast frames while the game draws
        BlockingQueue<CapturedFrame> captured = new LinkedBlockingQueue<>();
        ScreenGrabberService.setFrameListener(new FrameListener() {
            @Override
            public void onFrame(CapturedFrame capturedFrame) {
                captured.add(capturedFrame);
            }

            @Override
            public void onError() {
            }
        });
        // The grabber starts at the surface's 1280x720 and composes output frames at 512x288.
        ScreenGrabberService.setInitialSize(1280, 720);
        ScreenGrabberService.setScreenSize(512, 288);
        NicoNicoHooks.onSurfaceCreated(1280, 720);
        new ScreenCapture(0, null).onEvent(frame);
        // frames the grabber composed before the picture reached it come first
        byte[] data = null;
        // Loops until the luma byte at x 302, y 94 turns 0, meaning a composed frame includes the
        // picture. Indexes are y * 512 + x, one byte per pixel in the first plane.
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end
                && (data == null || data[94 * 512 + 302] != 0); ) {
            NicoNicoHooks.onDrawFrameBegin();
            NicoNicoHooks.onDrawFrameEnd();
            CapturedFrame composed = captured.poll(20, TimeUnit.MILLISECONDS);
            if (composed != null) {
                data = new byte[composed.getNativeBuffer().getSize()];
                composed.getNativeBuffer().copyTo(data);
                composed.getNativeBuffer().release();
            }
        }
        NicoNicoHooks.onPause();
        // Stops the grabber so it does not keep filling the queue after the test.
        ScreenGrabberService.stopDispatching();
        // the whole black picture at the preview's 88x72, 24% of the width (122 px) in from the
        // bottom right corner: x 302-389, y 94-165; the game's frame around it stays black (16)
        assertEquals(0, data[94 * 512 + 302]);
        assertEquals(0, data[165 * 512 + 389]);
        assertEquals(16, data[94 * 512 + 301]);
        assertEquals(16, data[93 * 512 + 302]);
        assertEquals(16, data[165 * 512 + 390]);
        assertEquals(16, data[166 * 512 + 389]);
        // the grabber consumed the picture, so the buffer takes the next one
        assertTrue(frame.getBuffer().fill(new byte[176 * 144 * 3 / 2]));
        frame.getSettings().accept(recorder);
        // BottomRight gravity with margin 24 reaches the visitor as setBottomRight(24).
        assertEquals("bottom right 24.0", placed.get(0));
    }

    @Test
    public void explicitPositionWinsFromTheFirstCoordinateAndGravityWinsAfterIt() {
        // A new TextStyle places top left with a margin of 16 until a coordinate is set.
        TextStyle settings = new TextStyle();
        settings.accept(recorder);
        settings.setX(40f);
        settings.accept(recorder);
        // Setting only x already switches to an explicit position, with y still 0.
        settings.setY(30f);
        settings.accept(recorder);
        // A gravity set after the coordinates wins again.
        settings.setGravity(CaptureSettings.Alignment.TOP_RIGHT);
        settings.accept(recorder);
        assertEquals("[top left 16.0, position 40.0,0.0, position 40.0,30.0, top right 16.0]", placed.toString());
    }
}
