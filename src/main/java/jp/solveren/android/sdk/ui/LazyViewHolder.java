/*
 * Builds its value through create() on the first get and caches it; a null result is not cached,
 * so the next get calls create and logs again.
 */
package jp.solveren.android.sdk.ui;

import jp.solveren.android.sdk.infrastructure.Logger;

public abstract class LazyViewHolder<T> {

    private static final String TAG = LazyViewHolder.class.getSimpleName();

    private T value;

    protected abstract T create();

    public final T get() {
        if (value != null) {
            return value;
        } else {
            Logger.i(TAG, getClass().getSimpleName() + " has been instantiated");
            value = create();
            return value;
        }
    }

    protected final boolean isNull() {
        return value == null;
    }
}
