/*
 * Checked exception whose only content is another throwable, passed on as its cause.
 */
package jp.solveren.android.sdk.domain.error.wrapped;

/**
 * 他の{@link Throwable}を原因として保持する例外です。
 */
public final class WrappedException extends Exception {

    public WrappedException(final Throwable cause) {
        super(cause);
    }

}
