/*
 * Thread result codes, each tied to an integer; fromCode maps an integer back to its constant.
 */
package jp.solveren.android.sdk.domain.comment;

import jp.solveren.android.sdk.api.util.Strings;

public enum ThreadResultCode {

    THREAD_FOUND(0),

    THREAD_NOT_FOUND(1),

    THREAD_INVALID(2),

    THREAD_VERSION(3),

    THREAD_INVALID_WAYBACKKEY(4),

    THREAD_TOO_OLD_WAYBACKKEY(5),

    THREAD_INVALID_ADMINKEY(6),

    THREAD_TOO_OLD_ADMINKEY(7),

    THREAD_INVALID_THREADKEY(8),

    THREAD_TOO_OLD_THREADKEY(9),

    THREAD_NOT_IMPLEMENTED(10),

    THREAD_LEAF_NOT_ACTIVATED(11),

    /**
     * There is no constant for 12, so fromCode(12) throws.
     */
    THREAD_INVALID_LANGUAGE(13);

    private final int code;

    private ThreadResultCode(final int code) {
        this.code = code;
    }

    /**
     * Linear scan over the constants: fromCode(3) gives THREAD_VERSION, and any code without a
     * match, such as 14, throws IllegalArgumentException.
     */
    public static ThreadResultCode fromCode(final int code) {
        for (ThreadResultCode percent : ThreadResultCode.values()) {
            if (percent.code == code) {
                return percent;
            }
        }
        throw new IllegalArgumentException(Strings.format("Invalid result code: %s", code));
    }
}
