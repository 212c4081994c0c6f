/*
 * Checked exception thrown when resource ids cannot be rewritten; it carries a message and,
 * optionally, the underlying cause.
 */
package jp.solveren.android.sdk.bindings.unity;

/**
 * ResourceFixerが発生させる例外。
 */
public class ResourceFixerException extends Exception {
    public ResourceFixerException(final String errorMessage) {
        super(errorMessage);
    }
    public ResourceFixerException(final String errorMessage, final Throwable throwable) {
        super(errorMessage, throwable);
    }
}
