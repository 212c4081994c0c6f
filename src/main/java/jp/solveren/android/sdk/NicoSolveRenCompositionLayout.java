/*
 * Describes how a capture is composed: the pattern and background texture are fixed at
 * construction, the animation and vertical-flip flags start false and may be toggled, and the
 * rectangles and buffer size are not stored but read from the NicoNico2 singleton's capture size
 * on every call, so they follow the current capture settings.
 */
package jp.solveren.android.sdk;

import android.graphics.Point;
import android.graphics.Rect;

import jp.solveren.android.sdk.publish.NicoNico2;

public class NicoSolveRenCompositionLayout {
    private boolean enableBackgroundImageAnimation;
    private boolean flipY;
    private final int backgroundImageTexture;
    private final NicoSolveRenCompositionLayoutPattern layoutPattern;

    public NicoSolveRenCompositionLayout(
            NicoSolveRenCompositionLayoutPattern layout,
            int backgroundImageTexture) {
        this.layoutPattern = layout;
        this.backgroundImageTexture = backgroundImageTexture;
        enableBackgroundImageAnimation = false;
        flipY = false;
    }

    public int getBackgroundImageTexture() {
        return backgroundImageTexture;
    }

    public Rect getCameraPreviewRect() {
        // Each geometry getter calls NicoNico2.getInstance() anew and would throw
        // NullPointerException if it returned null.
        return NicoNico2.getInstance().getCaptureSize().getPreviewRect();
    }

    public Rect getCaptureImageRect() {
        return NicoNico2.getInstance().getCaptureSize().getScreenRect();
    }

    public boolean getEnableBackgroundImageAnimation() {
        return enableBackgroundImageAnimation;
    }

    public boolean getFlipY() {
        return flipY;
    }

    public NicoSolveRenCompositionLayoutPattern getLayoutPattern() {
        return layoutPattern;
    }

    public Point getRecordingBufferSize() {
        return NicoNico2.getInstance().getCaptureSize().getPreviewSize();
    }

    public void setEnableBackgroundImageAnimation(
            boolean enableBackgroundImageAnimation) {
        this.enableBackgroundImageAnimation = enableBackgroundImageAnimation;
    }

    public void setFlipY(boolean flipY) {
        this.flipY = flipY;
    }
}
