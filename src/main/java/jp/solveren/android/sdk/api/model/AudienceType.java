/*
 * Maps each audience restriction to the string used in API JSON. fromValue reads that string when
 * a program is parsed, and toString writes it back when a program is updated.
 */
package jp.solveren.android.sdk.api.model;

import jp.solveren.android.sdk.api.util.Strings;

/**
 * 番組の視聴者タイプを表す列挙型。
 * 
 */
public enum AudienceType {
    /** コミュニティ限定 */
    COMMUNITY_USER("community_member"),
    /** ニコニコ会員限定 */
    NICONICO_USER("niconico_user"),
    /** チャンネル限定 */
    CHANNEL_USER("channel_member"),
    /** 全ユーザー */
    ALL("all");

    private final String value;

    private AudienceType(String value) {
        this.value = value;
    }

    /**
     * 指定された文字列に対応する {@link AudienceType} を返します。
     * 
     * @param value 文字列
     * @return インスタンス
     */
    public static AudienceType fromValue(String value) {
        // Scans the four constants in turn. A null or unknown value matches none and throws
        // IllegalArgumentException, which ProgramDetailParser reports as a parse failure.
        for (AudienceType type : AudienceType.values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        throw new IllegalArgumentException(Strings.format("Invalid audience type: %s", value));
    }

    /**
     * インスタンスの文字列表現を返します。
     * 
     * @return 文字列表現
     */
    @Override
    public String toString() {
        return value;
    }
}
