/*
 * Gives static entry points for a host renderer's frame, pause and surface events, each forwarding
 * its call unchanged to the matching NicoRendererHooks method.
 */
package jp.solveren.android.sdk;

import jp.solveren.android.sdk.bindings.android.NicoRendererHooks;

public class NicoNicoHooks {
    public static void onDrawFrameBegin() {
        NicoRendererHooks.onDrawFrameBegin();
    }
    
    public static void onDrawFrameEnd() {
        NicoRendererHooks.onDrawFrameEnd();
    }
    
    public static void onPause() {
        NicoRendererHooks.onPause();
    }
    
    public static void onSurfaceChanged(int width, int height) {
        NicoRendererHooks.onSurfaceChanged(width, height);
    }
    
    /**
     * Width and height are passed through as given, with no range check here.
     */
    public static void onSurfaceCreated(int width, int height) {
        NicoRendererHooks.onSurfaceCreated(width, height);
    }
}
