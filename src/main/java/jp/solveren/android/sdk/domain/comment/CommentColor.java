/*
 * Named comment colors, each with an RGB value, a lowercase command key and a premium flag;
 * fromName maps a key from a command string to its constant, and toColorInt turns the RGB value
 * into an opaque Android color int.
 */
package jp.solveren.android.sdk.domain.comment;

import android.graphics.Color;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public enum CommentColor {

    BLACK(0x000000, "black", true),

    BLACK2(0x666666, "black2", true),

    BLUE(0x0000FF, "blue"),

    BLUE2(0x33FFFC, "blue2", true),

    CYAN(0x00FFFF, "cyan"),

    CYAN2(0x00CCCC, "cyan2", true),

    ELEMENTAL_GREEN(0x00CC66, "elementalgreen", true),

    GREEN(0x00FF00, "green"),

    GREEN2(0x00CC66, "green2", true),

    MAD_YELLOW(0x999900, "madyellow", true),

    MARINE_BLUE(0x33FFFC, "marineblue", true),

    NICONICO_WHITE(0xCCCC99, "niconicowhite", true),

    NOBLE_VIOLET(0x6633CC, "nobleviolet", true),

    ORANGE(0xFFC000, "orange"),

    ORANGE2(0xFF6600, "orange2", true),

    PASSION_ORANGE(0xFF6600, "passionorange", true),

    PINK(0xFF8080, "pink"),

    PINK2(0xFF33CC, "pink2", true),

    PURPLE(0xC000FF, "purple"),

    PURPLE2(0x6633CC, "purple2", true),

    RED(0xFF0000, "red"),

    RED2(0xCC0033, "red2", true),

    TRUE_RED(0xCC0033, "truered", true),

    WHITE(0xFFFFFF, "white"),

    WHITE2(0xCCCC99, "white2", true),

    YELLOW(0xFFFF00, "yellow"),

    YELLOW2(0x999900, "yellow2", true);

    private static final Map<String, CommentColor> nameIndex = new HashMap<>();

    static {
        // Keys are all lowercase, which is why fromName lowercases its input before the lookup.
        for (CommentColor color : values()) {
            nameIndex.put(color.key, color);
        }
    }

    /**
     * 24-bit RGB without alpha; several constants share a value, such as GREEN2 and
     * ELEMENTAL_GREEN, so colors are told apart by key.
     */
    private int rgb;

    private final String key;

    private final boolean premium;

    /**
     * Colors built with this constructor are not premium.
     */
    private CommentColor(
        final int rgb,
        final String key
    ) {
        this(rgb, key, false);
    }

    private CommentColor(
        final int rgb,
        final String key,
        final boolean premium
    ) {
        this.rgb = rgb;
        this.key = key;
        this.premium = premium;
    }

    /**
     * Case-insensitive: "Red" finds RED, while null or an unknown key gives null.
     */
    public static CommentColor fromName(final String name) {
        return name == null ? null : nameIndex.get(name.toLowerCase(Locale.US));
    }

    /**
     * Alpha is forced to 0xFF, so RED (0xFF0000) becomes 0xFFFF0000.
     */
    public final int toColorInt() {
        return Color.argb(
            0xFF,
            Color.red(rgb),
            Color.green(rgb),
            Color.blue(rgb)
        );
    }

    public final String getKey() {
        return key;
    }

    public final boolean isPremium() {
        return premium;
    }
}
