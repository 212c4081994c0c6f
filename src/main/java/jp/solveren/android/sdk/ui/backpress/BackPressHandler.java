package jp.solveren.android.sdk.ui.backpress;

/**
 * Interface to handle back press event in a class which implements the event.
 */
public interface BackPressHandler {
    /**
     * Handle back press event.
     */
    boolean handleBackPress();
}
