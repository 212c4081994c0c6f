/*
 * Enumerates comment font sizes, each with a numeric size and a lowercase name, and looks sizes up
 * by name.
 */
package jp.solveren.android.sdk.domain.comment;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * コメントのフォントサイズ。
 *
 */
public enum FontSize {
    /**
     * 大
     */
    BIG(39, "big"),

    /**
     * 中
     */
    DEFAULT(24, "medium"),

    /**
     * 中
     */
    MIDDLE(24, "medium"),

    /**
     * 小
     */
    SMALL(15, "small");

    private static final Map<String, FontSize> NAME_MAP = new HashMap<String, FontSize>();

    static {
        // values() runs in declaration order, so MIDDLE, sharing the name medium with DEFAULT,
        // overwrites it in the map and fromName("medium") returns MIDDLE.
        FontSize[] fontSizes = FontSize.values();
        for (FontSize fontSize : fontSizes) {
            NAME_MAP.put(fontSize.name, fontSize);
        }
    }

    private final int size;
    private final String name;

    FontSize(int size, String name) {
        this.size = size;
        this.name = name;
    }

    public static FontSize fromName(String name) {
        // Lowercases with Locale.US, so "BIG" finds BIG; null or unknown names give null.
        return name == null ? null : NAME_MAP.get(name.toLowerCase(Locale.US));
    }

    /**
     * フォントサイズを返す。
     *
     * @return サイズ
     */
    public final int getSize() {
        return size;
    }

    public final String getName() {
        return name;
    }
}
