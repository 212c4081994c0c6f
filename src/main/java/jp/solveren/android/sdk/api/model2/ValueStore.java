package jp.solveren.android.sdk.api.model2;

/**
 * Single-value holder. Check hasToken rather than relying on get to signal absence.
 */
public interface ValueStore<T> {
    void save(T value);
    T get();
    void clear();

    boolean hasToken();
}
