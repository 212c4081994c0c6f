package jp.solveren.android.sdk.api.model;

import jp.solveren.android.sdk.api.util.Strings;

/**
 * タグの種類を表す。
 */
public enum TagType {

    /**
     * カテゴリ
     */
    CATEGORY("category"),

    /**
     * フリータグ
     */
    FREE("free"),

    /**
     * ロックされたタグ
     */
    LOCKED("locked");

    /**
     * 値を表す文字列。
     */
    private final String value;

    /**
     * コンストラクタ。
     *
     * @param value 値を表す文字列
     */
    TagType(String value) {
        this.value = value;
    }

    /**
     * タグの種類を表す文字列を解析してTagTypeクラスを返す。
     *
     * @param value タグの種類を表す文字列
     * @return 解析結果
     * @throws IllegalArgumentException 指定したタグの種類がこのライブラリで対応していない場合
     */
    public static TagType fromString(String value) {
        for (TagType item : TagType.values()) {
            // The match is exact and case-sensitive against the lowercase service strings.
            if (item.value.equals(value)) {
                return item;
            }
        }
        // A null or unknown tag type throws IllegalArgumentException here.
        throw new IllegalArgumentException(Strings.format("Invalid tag type: %s", new Object[]{value}));
    }

    /**
     * タグの種類を表す文字列を返す。
     *
     * @return タグの種類を表す文字列
     */
    @Override
    public final String toString() {
        // Returns the service string, so fromString(t.toString()) gives back t.
        return value;
    }
}
