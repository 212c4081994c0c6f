package jp.solveren.android.sdk.api.model;

/**
 * キーと値の組を表す。
 */
public final class StringPair implements ProgramMarker {

    /**
     * The key and value are stored without being checked, so either one may be null.
     */
    private final String key;
    private final String value;

    /**
     * コンストラクタ。
     *
     * @param key   キー
     * @param value 値
     */
    public StringPair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
