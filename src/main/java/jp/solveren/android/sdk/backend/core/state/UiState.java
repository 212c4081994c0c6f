package jp.solveren.android.sdk.backend.core.state;

/**
 * What the SDK's screens are doing: a popup flow is shown, or the screens are locked.
 */
public enum UiState {
    FLOW_SHOWN,
    LOCKED;

    /**
     * Only LOCKED counts as locked; FLOW_SHOWN returns false.
     */
    public boolean isLocked() {
        return this == LOCKED;
    }
}
