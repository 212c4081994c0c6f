/*
 * Parse error that must not be ignored, carrying only a message.
 */
package jp.solveren.android.sdk.domain.parse;

/**
 * 厳密に扱うパースエラーを表す例外。
 */
public final class StrictParseException extends ParseException {

    public StrictParseException(String string) {
        super(string);
    }
}
