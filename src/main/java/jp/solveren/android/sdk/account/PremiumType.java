/*
 * Maps the wire strings "regular" and "premium" to constants. fromValue does a case-sensitive
 * linear match and throws IllegalArgumentException for anything else, and toString returns the
 * wire string.
 */
package jp.solveren.android.sdk.account;

import java.util.Locale;

public enum PremiumType {

    REGULAR("regular"),
    PREMIUM("premium");

    private final String value;

    PremiumType(String value) {
        this.value = value;
    }

    public static PremiumType fromValue(String value) {
        final PremiumType[] values = values();
        for (PremiumType v : values) {
            if (v.value.equals(value)) {
                return v;
            }
        }

        throw new IllegalArgumentException(String.format(Locale.ROOT, "Unknown premium type: %s", value));
    }

    @Override
    public final String toString() {
        return value;
    }
}
