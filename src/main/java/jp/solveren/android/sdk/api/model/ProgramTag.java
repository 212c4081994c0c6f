/*
 * Holds an immutable tag type and text. ProgramDetailParser creates one for each entry in a
 * program's tags array, and the values are read back when tags are sent in an update.
 */
package jp.solveren.android.sdk.api.model;

/**
 * 番組のタグ情報。
 *
 */
public final class ProgramTag implements TagInfo {

    private final TagType type;
    private final String text;
    
    /**
     * インスタンスを生成します。
     * 
     * @param type タグの種類
     * @param text テキスト
     */
    public ProgramTag(TagType type, String text) {
        this.type = type;
        this.text = text;
    }

    @Override
    public TagType getType() {
        return type;
    }

    @Override
    public String getName() {
        return text;
    }
}
