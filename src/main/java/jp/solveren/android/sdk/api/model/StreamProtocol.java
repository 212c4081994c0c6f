/*
 * Enumerates the supported stream protocols and maps their wire strings to constants. fromString
 * does an exact, case-sensitive lookup over values() and throws IllegalArgumentException when
 * nothing matches.
 */
package jp.solveren.android.sdk.api.model;

import jp.solveren.android.sdk.api.util.Strings;

/**
 * ストリームのプロトコルを表す。
 */
public enum StreamProtocol {

    /**
     * RTMPプロトコル
     */
    RTMP("rtmp");

    /**
     * 値を表す文字列。
     */
    private final String value;

    /**
     * コンストラクタ。
     *
     * @param value 値を表す文字列
     */
    StreamProtocol(String value) {
        // This string is both the wire form matched by fromString and the result of toString.
        this.value = value;
    }

    /**
     * プロトコルを表す文字列を解析してStreamProtocolクラスを返す。
     *
     * @param value プロトコルを表す文字列
     * @return 解析結果
     * @throws IllegalArgumentException 指定したプロトコルがこのライブラリで対応していない場合
     */
    public static StreamProtocol fromString(String value) {
        // A linear scan over the single constant; compares against toString, so "rtmp" matches and
        // "RTMP" does not.
        for (StreamProtocol item : StreamProtocol.values()) {
            // Calling equals on the constant's string keeps a null argument from throwing here;
            // null simply fails to match.
            if (item.toString().equals(value)) {
                return item;
            }
        }
        // StreamListParser catches this exception and rethrows it as a ResponseParseException.
        throw new IllegalArgumentException(Strings.format("Invalid protocol: %s", new Object[]{value}));
    }

    /**
     * 値を表す文字列を返す。
     *
     * @return 値を表す文字列
     */
    @Override
    public final String toString() {
        // Returning the wire string here is what makes the comparison in fromString work, so
        // changing toString changes parsing.
        return value;
    }
}
