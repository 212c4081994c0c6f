package jp.solveren.android.sdk.api.model;

/**
 * 番組提供元の種別を表す。
 */
public enum ProviderType {

    /**
     * コミュニティ
     */
    COMMUNITY("community"),

    /**
     * チャンネル
     */
    CHANNEL("channel");

    /**
     * 値を表す文字列。
     */
    private final String value;

    /**
     * コンストラクタ。
     *
     * @param value 値を表す文字列
     */
    ProviderType(String value) {
        // This string is the form used by the service; toString returns it.
        this.value = value;
    }

    /**
     * 値を表す文字列を返す。
     *
     * @return 値を表す文字列
     */
    @Override
    public final String toString() {
        // Returns the service string, for example "channel", not the constant name CHANNEL.
        return value;
    }
}
