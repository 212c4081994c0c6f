package jp.solveren.android.sdk.domain.parse;

/**
 * パースエラーを表す例外。
 */
public class ParseException2 extends Exception {
    /**
     * Carries only a message and no cause; the subclasses use it to tell lenient failures from
     * strict ones.
     */
    public ParseException2(String string) {
        super(string);
    }
}
