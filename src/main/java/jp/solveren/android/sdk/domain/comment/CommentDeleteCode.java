/*
 * Delete states of a comment, each tied to an integer code.
 */
package jp.solveren.android.sdk.domain.comment;

import jp.solveren.android.sdk.api.util.Strings;

public enum CommentDeleteCode {

    NONE(0),

    OWNER_MYMEMORY(1),

    ADMINISTRATOR(2),

    DELETED_SSNG_LOCAL(3),

    DELETED_SSNG_GLOBAL(4);

    private final int code;

    private CommentDeleteCode(final int code) {
        this.code = code;
    }

    /**
     * Scans the constants for a matching code, so fromCode(2) gives ADMINISTRATOR; a code outside
     * 0 to 4 throws IllegalArgumentException, and code is unboxed, so it must not be null.
     */
    public static CommentDeleteCode fromCode(final Integer code) {
        for (CommentDeleteCode percent : CommentDeleteCode.values()) {
            if (code.intValue() == percent.code) {
                return percent;
            }
        }
        throw new IllegalArgumentException(Strings.format("invalid comment delete code: %s", code));
    }
}
