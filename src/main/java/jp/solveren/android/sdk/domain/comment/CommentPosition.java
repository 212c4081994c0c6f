/*
 * Vertical placement of a comment, each tied to the key used for it in a command string.
 */
package jp.solveren.android.sdk.domain.comment;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public enum CommentPosition {

    NORMAL("naka"),

    TOP("ue"),

    BOTTOM("shita");

    private static final Map<String, CommentPosition> keyIndex = new HashMap<>();

    static {
        for (CommentPosition position : values()) {
            keyIndex.put(position.key, position);
        }
    }

    private final String key;

    private CommentPosition(final String key) {
        this.key = key;
    }

    /**
     * The key is lowercased first, so "UE" gives TOP; null or an unknown key gives null.
     */
    public static CommentPosition fromKey(final String key) {
        return key == null ? null : keyIndex.get(key.toLowerCase(Locale.US));
    }

    public final String getKey() {
        return key;
    }
}
