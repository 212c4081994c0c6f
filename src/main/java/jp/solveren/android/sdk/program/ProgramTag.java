/*
 * Pairs tag text with a FREE or LOCKED kind; getType returns the lowercase wire value, not the
 * constant name, for the request body.
 */
package jp.solveren.android.sdk.program;

public final class ProgramTag {

    public enum TagType {
        FREE("free"),
        LOCKED("locked");

        public String getValue() {
            return value;
        }

        private TagType(String value) {
            this.value = value;
        }

        private final String value;
    }

    public ProgramTag(TagType type, String text) {
        this.type = type;
        this.text = text;
    }

    /**
     * A null type throws NullPointerException here.
     */
    public String getType() {
        return type.getValue();
    }

    public String getText() {
        return text;
    }

    private final TagType type;
    private final String text;
}
