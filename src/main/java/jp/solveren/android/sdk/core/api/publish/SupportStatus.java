/*
 * Three support states, each tied to the lowercase code used to read it from text.
 */
package jp.solveren.android.sdk.core.api.publish;

import jp.solveren.android.sdk.infrastructure.Logger;

public enum SupportStatus {
    UNKNOWN("unknown"),
    SUPPORTED("supported"),
    UNSUPPORTED("unsupported");

    private final String code;

    private SupportStatus(String code) {
        this.code = code;
    }

    public final String getCode() {
        return code;
    }

    /**
     * Compares exact codes in declaration order. Null or any unmatched string, such as
     * "Supported", logs a warning and yields UNKNOWN, while "unknown" itself matches UNKNOWN with
     * no warning.
     */
    public static SupportStatus fromCode(String code) {
        for (SupportStatus status : SupportStatus.values()) {
            if (status.getCode().equals(code)) {
                return status;
            }
        }

        Logger.postReleaseWarn("code:"+code+" unknown status.");
        return UNKNOWN;
    }
}
