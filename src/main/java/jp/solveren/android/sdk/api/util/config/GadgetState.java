package jp.solveren.android.sdk.api.util.config;

/**
 * Whether the tracking ("gadget") server still accepts sends; UPDATE_REQUIRED sticks once the
 * server has answered that the SDK must be updated.
 */
public enum GadgetState {
    /**
     * The state in which sends to the tracking server go out as usual.
     */
    NORMAL,
    UPDATE_REQUIRED
}
