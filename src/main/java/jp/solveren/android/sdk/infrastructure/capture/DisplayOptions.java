package jp.solveren.android.sdk.infrastructure.capture;

/**
 * The composition layout of the broadcast picture: off by default; once set, the game screen and
 * the camera are split, the screen centred in portrait or at the top left in landscape.
 */
public final class DisplayOptions {

    private final boolean enabled;
    private final boolean portrait;
    private final int backgroundImageTexture;
    private final boolean enableBackgroundImageAnimation;

    public DisplayOptions() {
        // The default is disabled: no split layout, not fixed, and background texture 0.
        this(false, false, 0, false);
    }

    public DisplayOptions(DisplayOptions original) {
        // Every field is copied, including enabled.
        this(original.enabled, original.portrait, original.backgroundImageTexture, original.enableBackgroundImageAnimation);
    }

    public DisplayOptions(boolean portrait, int backgroundImageTexture, boolean enableBackgroundImageAnimation, boolean flipY) {
        // This constructor always sets enabled to true, so any options built from explicit values
        // turn on the split layout.
        this(true, portrait, backgroundImageTexture, enableBackgroundImageAnimation);
    }

    private DisplayOptions(boolean enabled, boolean portrait, int backgroundImageTexture, boolean enableBackgroundImageAnimation) {
        this.enabled = enabled;
        this.portrait = portrait;
        this.backgroundImageTexture = backgroundImageTexture;
        this.enableBackgroundImageAnimation = enableBackgroundImageAnimation;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isPortrait() {
        return portrait;
    }

    /**
     * isSplitLayout, isFixed and isEnabled all report the same flag.
     */
    public boolean isSplitLayout() {
        return enabled;
    }

    /**
     * The composed picture is not turned.
     */
    public int getDisplayRotation() {
        return 0;
    }

    public boolean isFixed() {
        return enabled;
    }

    public boolean isPreserveAspect() {
        // The aspect ratio is preserved only in portrait.
        return portrait;
    }

    public int getBackgroundImageTexture() {
        return backgroundImageTexture;
    }

    public boolean isEnableBackgroundImageAnimation() {
        return enableBackgroundImageAnimation;
    }
}
