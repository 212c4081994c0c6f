/*
 * Parse error that may be ignored; both constructors keep only the message.
 */
package jp.solveren.android.sdk.domain.parse;

/**
 * 無視してよいパースエラーを表す例外。
 */
public final class LenientParseException extends ParseException {
    public LenientParseException(String string) {
        super(string);
    }

    public LenientParseException(String string, byte flag) {
        super(string);
    }
}
