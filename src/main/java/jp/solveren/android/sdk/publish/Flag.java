/*
 * Immutable boolean fixed at construction; only this package can create or read it.
 */
package jp.solveren.android.sdk.publish;

public final class Flag {
    private final boolean enabled;

    Flag(final boolean enabled) {
        this.enabled = enabled;
    }

    final boolean isEnabled() {
        return this.enabled;
    }
}
