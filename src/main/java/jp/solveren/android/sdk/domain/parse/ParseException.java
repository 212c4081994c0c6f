/*
 * Base checked exception for parse errors, carrying only a message.
 */
package jp.solveren.android.sdk.domain.parse;

/**
 * パースエラーを表す例外。
 */
public class ParseException extends Exception {
    public ParseException(String string) {
        super(string);
    }
}
